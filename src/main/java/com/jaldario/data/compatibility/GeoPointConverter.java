/*
 * Lets Room store a GeoPoint in one text column by converting it to and from JSON with Gson, with
 * null mapping to null both ways.
 */
package com.jaldario.data.compatibility;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.location.GeoPoint;

public class GeoPointConverter {

    @TypeConverter
    public GeoPoint parseGeoPoint(String geoPointString) {
        if (geoPointString == null) {
            return null;
        }
        // Any parse failure, such as malformed JSON, yields null rather than an exception.
        try {
            return new Gson().fromJson(geoPointString, new TypeToken<GeoPoint>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String serializeGeoPoint(GeoPoint geoPoint) {
        if (geoPoint == null) {
            return null;
        }
        return new Gson().toJson(geoPoint, new TypeToken<GeoPoint>() {
        }.getType());
    }
}
