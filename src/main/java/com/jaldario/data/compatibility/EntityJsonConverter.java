/*
 * Room type converters that store Measurement, GpsPosition, MeasurementTrip and Fare as JSON text,
 * each type with one method to write a string and one to read it back, each using a fresh Gson
 * instance. Null passes through as null in both directions. Parsing catches any exception and
 * returns null, while serializing lets Gson exceptions propagate to the caller. The Type for each
 * Gson call comes from a small TypeToken subclass in this package, one for reading and one for
 * writing.
 */
package com.jaldario.data.compatibility;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jaldario.data.Measurement;
import com.jaldario.data.MeasurementTrip;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.data.Fare;

import org.jetbrains.annotations.Nullable;

public final class EntityJsonConverter {

    @TypeConverter
    @Nullable
    public final Measurement parseMeasurement(@Nullable String measurementString) {
        if (measurementString == null) {
            return null;
        }
        // A stored string that is not valid JSON for Measurement, such as truncated text, ends
        // here as null rather than failing the Room query that reads it.
        try {
            return new Gson().fromJson(measurementString, new MeasurementReadType().getType());
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    @Nullable
    public final String serializeMeasurement(@Nullable Measurement measurement) {
        if (measurement == null) {
            return null;
        }
        // Gson picks its adapter from the passed Type, Measurement, rather than from the object's
        // runtime class.
        return new Gson().toJson(measurement, new MeasurementWriteType().getType());
    }

    @TypeConverter
    @Nullable
    public final String serializeGpsPosition(@Nullable GpsPosition gpsPosition) {
        if (gpsPosition == null) {
            return null;
        }
        return new Gson().toJson(gpsPosition, new GpsPositionWriteType().getType());
    }

    @TypeConverter
    @Nullable
    public final GpsPosition parseGpsPosition(@Nullable String gpsPositionString) {
        if (gpsPositionString == null) {
            return null;
        }
        try {
            return new Gson().fromJson(gpsPositionString, new GpsPositionReadType().getType());
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    @Nullable
    public final String serializeMeasurementTrip(@Nullable MeasurementTrip measurementTrip) {
        if (measurementTrip == null) {
            return null;
        }
        return new Gson().toJson(measurementTrip, new MeasurementTripWriteType().getType());
    }

    @TypeConverter
    @Nullable
    public final MeasurementTrip parseMeasurementTrip(@Nullable String measurementTripString) {
        if (measurementTripString == null) {
            return null;
        }
        try {
            return new Gson().fromJson(measurementTripString, new MeasurementTripReadType().getType());
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    @Nullable
    public final String serializeFare(@Nullable Fare fare) {
        if (fare == null) {
            return null;
        }
        return new Gson().toJson(fare, new FareWriteType().getType());
    }

    @TypeConverter
    @Nullable
    public final Fare parseFare(@Nullable String fareString) {
        if (fareString == null) {
            return null;
        }
        try {
            // The same catch-all applies to every parse method here, so a caller cannot tell a
            // null column from a corrupt one.
            return new Gson().fromJson(fareString, new FareReadType().getType());
        } catch (Exception e) {
            return null;
        }
    }
}
