/*
 * Represents the current dispatcher city, read and written under homeCity keys either as JSON or
 * as a plain parameter map. Names are split at the first comma as in DesiredCity. Its distance
 * reads as 0: the getter returns 0 and setDistance discards its argument.
 */
package com.jaldario.taxi.bridge.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Домашний (текущий) диспетчерский город
 */
public class HomeCity extends City {
    private static final long serialVersionUID = 2326720536091123001L;

    public HomeCity(JSONObject json) throws JSONException {
        loadFromJson(json);
    }

    /**
     * Unlike the other constructors, this one also copies the domain from the wrapper.
     */
    public HomeCity(CityWrapper city) {
        name = city.getShortCity();
        longName = city.getLongCity();
        pos = city.getGeoPoint();
        domain = city.getDomain();
    }

    public HomeCity(@NonNull String cityName, double latitude, double longitude) {
        name = cityName;
        longName = cityName;
        String[] s = cityName.split(",");
        if (s.length > 0 && s[0].trim().length() > 0) {
            name = s[0].trim();
        }
        pos = new GeoPoint(latitude, longitude);
    }

    @Override
    public double getDistance() {
        return 0;
    }

    /**
     * An empty or null domain falls back to the fixed default domain string.
     */
    @Override
    public String getDomain() {
        return !TextUtils.isEmpty(domain) ? domain : "izhevsk";
    }


    @Override
    public boolean isHomeCity() {
        return true;
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        name = json.getString("homeCityName");
        longName = name;
        String[] s = name.split(",");
        if (s.length > 0 && s[0].trim().length() > 0) {
            name = s[0].trim();
        }
        double latitude = json.getDouble("homeCityLat");
        double longitude = json.getDouble("homeCityLon");
        pos = new GeoPoint(latitude, longitude);
    }

    @Override
    public void setDistance(double distance) {

    }

    /**
     * Fills a request parameter map with the same three keys and values that saveToJson writes, so
     * both forms stay interchangeable.
     */
    public void put(Map<String, Object> params) {
        params.put("homeCityName", longName);
        params.put("homeCityLat", pos.getLatitude());
        params.put("homeCityLon", pos.getLongitude());
    }

    @Override
    public void saveToJson(JSONObject json) throws JSONException {
        json.put("homeCityName", longName);
        json.put("homeCityLat", pos.getLatitude());
        json.put("homeCityLon", pos.getLongitude());
    }

    /**
     * Compares short names ignoring case, so "Northfield" matches a desired city whose short name
     * is "NORTHFIELD". Positions are not compared.
     */
    public boolean theSame(DesiredCity dCity) {
        String name = dCity.name;
        return this.name.equalsIgnoreCase(name);
    }
}
