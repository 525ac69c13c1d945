/*
 * Converts bridge city lists between JSON text and BridgeCity objects, and maps single addresses
 * to and from JSONObject. parseCities and citiesFromJsonObject find a JSON array and pass each
 * element through cityFromJson. encodeCities passes each city through cityToJson, so the key names
 * in those two private methods must stay in step. Positions go through JsonDataStore, which lets
 * GeoPoint read and write its own nested "pos" object.
 */
package com.jaldario.taxi.bridge.data;

import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.JsonDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-кодек для моста
 */
class BridgeJsonCodec {
    /**
     * Writes the route point and the separate cost point as four flat number keys, plus the city,
     * street, house, poi and flag fields. Address points are flattened here rather than nested the
     * way city positions are.
     */
    private static JSONObject addressToJson(BridgeAddress address) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("latitude", address.coord.getLatitude());
        r.put("longitude", address.coord.getLongitude());
        r.put("city", address.cityName);
        r.put("street", address.street);
        r.put("house", address.house);
        r.put("poi", address.poi);
        r.put("costLatitude", address.costCoord.getLatitude());
        r.put("costLongitude", address.costCoord.getLongitude());
        r.put("bigCity", address.bigCity);
        r.put("inexactCoords", address.inexactCoords);
        return r;
    }

    public static ArrayList<BridgeCity> parseCities(String json, String field) throws JSONException {
        ArrayList<BridgeCity> cities = new ArrayList<>();
        JSONArray array;
        // A null field means the text itself is a top-level array. Otherwise the text must be an
        // object holding the array under that key, and a missing key throws JSONException.
        if (field == null) {
            array = new JSONArray(json);
        } else {
            JSONObject o = new JSONObject(json);
            array = o.getJSONArray(field);
        }
        for (int i = 0; i < array.length(); i++) {
            BridgeCity city = cityFromJson(array.getJSONObject(i));
            cities.add(city);
        }
        return cities;
    }

    /**
     * city, longCity and pos are required and throw when absent. population and id fall back to 0,
     * importance to NaN, hasStreets to true and bigCity to false.
     */
    private static BridgeCity cityFromJson(JSONObject json) throws JSONException {
        BridgeCity city = new BridgeCity();
        city.name = json.getString("city");
        city.longName = json.getString("longCity");
        JsonDataStore ds = new JsonDataStore(json.getJSONObject("pos"));
        city.pos = new GeoPoint(ds);
        city.population = json.optLong("population");
        city.importance = json.optDouble("importance");
        city.id = json.optInt("id");
        city.hasStreets = json.optBoolean("hasStreets", true /* поумолчанию улицы есть */);
        city.bigCity = json.optBoolean("bigCity", false);
        return city;
    }

    public static ArrayList<BridgeCity> citiesFromJsonObject(JSONObject json, String field) throws JSONException {
        ArrayList<BridgeCity> cities = new ArrayList<>();
        JSONArray array = json.getJSONArray(field);
        for (int i = 0; i < array.length(); i++) {
            BridgeCity bc = cityFromJson(array.getJSONObject(i));
            cities.add(bc);
        }
        return cities;
    }

    private static JSONObject cityToJson(BridgeCity city) throws Exception {
        JSONObject r = new JSONObject();
        r.put("city", city.name);
        r.put("longCity", city.longName);
        JSONObject ds = new JSONObject();
        city.pos.save(new JsonDataStore(ds));
        r.put("pos", ds);
        r.put("population", city.population);
        // NaN marks an importance that was absent on input, and org.json rejects NaN numbers.
        // Leaving the key out means cityFromJson reads NaN back again.
        if (!Double.isNaN(city.importance)) {
            r.put("importance", city.importance);
        }
        r.put("id", city.id);
        r.put("hasStreets", city.hasStreets);
        r.put("bigCity", city.bigCity);
        return r;
    }

    /**
     * Missing coordinates become 0, so an address with no position gets a GeoPoint at 0,0. poi and
     * comment are checked for both absence and JSON null, and either case gives an empty string.
     * city is the only required key.
     */
    private static BridgeAddress addressFromJson(JSONObject json) throws JSONException {
        BridgeAddress address = new BridgeAddress();
        address.coord = new GeoPoint(
            json.optDouble("latitude", 0),
            json.optDouble("longitude", 0)
        );
        address.cityName = json.getString("city");
        address.street = json.optString("street");
        address.house = json.optString("house");
        address.poi = (json.has("poi") && !json.isNull("poi")) ? json.getString("poi") : "";
        address.costCoord = new GeoPoint(
            json.optDouble("costLatitude", 0),
            json.optDouble("costLongitude", 0)
        );
        address.comment = (json.has("comment") && !json.isNull("comment")) ? json.getString("comment") : "";
        address.bigCity = json.optBoolean("bigCity");
        address.inexactCoords = json.optBoolean("inexactCoords");
        return address;
    }

    public static JSONArray encodeCities(List<BridgeCity> cities) throws Exception {
        JSONArray array = new JSONArray();
        for (BridgeCity city : cities) {
            array.put(cityToJson(city));
        }
        return array;
    }
}
