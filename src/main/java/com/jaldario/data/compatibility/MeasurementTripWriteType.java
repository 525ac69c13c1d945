/*
 * Captures MeasurementTrip as the Gson Type used by EntityJsonConverter.serializeMeasurementTrip.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.data.MeasurementTrip;

public final class MeasurementTripWriteType extends TypeToken<MeasurementTrip> {
    MeasurementTripWriteType() {
    }
}
