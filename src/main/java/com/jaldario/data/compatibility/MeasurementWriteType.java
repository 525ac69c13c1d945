/*
 * Captures Measurement as the Gson Type used by EntityJsonConverter.serializeMeasurement.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.data.Measurement;

public final class MeasurementWriteType extends TypeToken<Measurement> {
    MeasurementWriteType() {
    }
}
