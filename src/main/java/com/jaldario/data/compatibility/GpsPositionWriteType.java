/*
 * Captures GpsPosition as the Gson Type used by EntityJsonConverter.serializeGpsPosition.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.location.GpsPosition;

public final class GpsPositionWriteType extends TypeToken<GpsPosition> {
    GpsPositionWriteType() {
    }
}
