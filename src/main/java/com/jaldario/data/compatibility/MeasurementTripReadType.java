/*
 * Captures MeasurementTrip as the Gson Type used by EntityJsonConverter.parseMeasurementTrip.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.data.MeasurementTrip;

public final class MeasurementTripReadType extends TypeToken<MeasurementTrip> {
    MeasurementTripReadType() {
    }
}
