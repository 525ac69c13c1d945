/*
 * Captures Measurement as the Gson Type used by EntityJsonConverter.parseMeasurement.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.data.Measurement;

public final class MeasurementReadType extends TypeToken<Measurement> {
    MeasurementReadType() {
    }
}
