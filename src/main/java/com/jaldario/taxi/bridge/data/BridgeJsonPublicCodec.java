/*
 * Exposes the package-private codec's city parsing and encoding outside this package through
 * raw-typed static wrappers that delegate unchanged.
 */
package com.jaldario.taxi.bridge.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON-кодек для моста
 */
public class BridgeJsonPublicCodec extends BridgeJsonCodec {

    public static ArrayList parseCities(String json, String field) throws JSONException {
        return BridgeJsonCodec.parseCities(json, field);
    }

    /**
     * Every element must be a BridgeCity, or the cast in the codec's loop fails.
     */
    public static JSONArray encodeCities(List cities) throws Exception {
        return BridgeJsonCodec.encodeCities(cities);
    }
}
