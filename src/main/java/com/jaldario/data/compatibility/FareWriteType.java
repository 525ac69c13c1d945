/*
 * Captures Fare as the Gson Type used by EntityJsonConverter.serializeFare.
 */
package com.jaldario.data.compatibility;

import com.google.gson.reflect.TypeToken;
import com.jaldario.taxi.data.Fare;

public final class FareWriteType extends TypeToken<Fare> {
    FareWriteType() {
    }
}
