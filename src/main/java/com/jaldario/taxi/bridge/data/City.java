/*
 * Supplies the shared CityWrapper behaviour for dispatcher cities such as HomeCity and
 * DesiredCity, where a city is a name, a long name and a position with no street level. Subclasses
 * fill name, longName and pos, and define the JSON keys through loadFromJson and saveToJson.
 * toJson builds a fresh object through saveToJson. Distance and the my flag are plain mutable
 * state.
 */
package com.jaldario.taxi.bridge.data;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Города
 */
public abstract class City implements CityWrapper {
    private static final long serialVersionUID = -367729846894154473L;
    protected String domain;
    protected String longName;
    protected String name;
    protected GeoPoint pos;
    private double distance = 0;
    private boolean my;

    public abstract boolean isHomeCity();
    public abstract void loadFromJson(JSONObject json) throws JSONException;
    public abstract void saveToJson(JSONObject json) throws JSONException;

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public boolean isMy() {
        return my;
    }

    /**
     * Returns the value just stored, so callers can set and test in one expression.
     */
    @Override
    public boolean setMy(boolean my) {
        this.my = my;
        return my;
    }

    /**
     * Street, house and label accessors report nothing because a city carries no address below
     * city level.
     */
    @Override
    public String getHouse() {
        return "";
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public String getStreet() {
        return "";
    }

    @Override
    public String getStreetHouse() {
        return "";
    }

    @Override
    public boolean hasLabel() {
        return false;
    }

    @Override
    public boolean hasStreet() {
        return false;
    }

    @Override
    public boolean hasHouse() {
        return false;
    }

    /**
     * True unless the position is the zero point, so a city created with coordinates 0,0 counts as
     * having no position.
     */
    @Override
    public boolean hasPos() {
        return !pos.isZero();
    }


    @Override
    public CityWrapper getCity() {
        return this;
    }

    @Override
    public String getLongCity() {
        return longName;
    }


    @Override
    public String getShortCity() {
        return name;
    }

    /**
     * Every long and short city-street variant returns only the city name and ignores any
     * argument, since there is no street to add.
     */
    @Override
    public String getLongCityStreet() {
        return longName;
    }

    @Override
    public String getLongCityStreetHouse() {
        return longName;
    }

    @Override
    public String getShortCityStreet() {
        return name;
    }

    @Override
    public String getShortCityStreetHouse() {
        return name;
    }

    @Override
    public String getShortCityStreet(String s) {
        return name;
    }

    @Override
    public String getShortCityStreetHouse(String s) {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return pos;
    }

    @Override
    public int getId() {
        return 0;
    }

    /**
     * These three flags are not stored for this type, so callers must not ask for them here; each
     * of these methods throws IllegalStateException.
     */
    @Override
    public boolean hasStreets() {
        throw new IllegalStateException("Neither home city, neither desired city has no information about 'has streets'");
    }

    @Override
    public boolean isBigCity() {
        throw new IllegalStateException("Neither home city, neither desired city has no information about 'big city'");
    }

    @Override
    public boolean isInexactCoords() {
        throw new IllegalStateException("Neither home city, neither desired city has no information about 'inexact coords'");
    }

    /**
     * The cost position and the display position are the same point for a city.
     */
    @Override
    public GeoPoint getCostGeoPoint() {
        return pos;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        saveToJson(json);
        return json;
    }
}
