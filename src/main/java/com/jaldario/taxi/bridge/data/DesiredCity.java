/*
 * Represents a city the user wants to dispatch from, stored under desiredPlace keys. The
 * name-based constructor and loadFromJson split the full name at the first comma: longName keeps
 * the whole text, and name keeps the trimmed first part.
 */
package com.jaldario.taxi.bridge.data;

import androidx.annotation.NonNull;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Желаемый диспетчерский город
 */
public class DesiredCity extends City {
    private static final long serialVersionUID = 2865291445176048086L;

    public DesiredCity(JSONObject json) throws JSONException {
        loadFromJson(json);
    }

    public DesiredCity(CityWrapper city) {
        name = city.getShortCity();
        longName = city.getLongCity();
        pos = city.getGeoPoint();
    }

    /**
     * Example: "Northfield, East Region" gives name "Northfield" and longName the full text. " ,
     * East" keeps the full text as name because its first part is blank.
     */
    public DesiredCity(@NonNull String cityName, double latitude, double longitude) {
        name = cityName;
        longName = cityName;
        String[] s = cityName.split(",");
        if (s.length > 0 && s[0].trim().length() > 0) {
            name = s[0].trim();
        }
        pos = new GeoPoint(latitude, longitude);
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public boolean isHomeCity() {
        return false;
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        name = json.getString("desiredPlaceName");
        longName = name;
        String[] s = name.split(",");
        if (s.length > 0 && s[0].trim().length() > 0) {
            name = s[0].trim();
        }
        double latitude = json.getDouble("desiredPlaceLat");
        double longitude = json.getDouble("desiredPlaceLon");
        pos = new GeoPoint(latitude, longitude);
    }


    /**
     * Writes longName, not name, so loadFromJson can split it again and rebuild both fields.
     */
    @Override
    public void saveToJson(JSONObject json) throws JSONException {
        json.put("desiredPlaceName", longName);
        json.put("desiredPlaceLat", pos.getLatitude());
        json.put("desiredPlaceLon", pos.getLongitude());
    }
}
