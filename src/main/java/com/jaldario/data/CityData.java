/*
 * Room entity for the taxi_cities table with id, name, a center point stored through
 * GeoPointConverter, radius, update time and an invisible flag. distance is not stored: a caller
 * fills it through setDistance before sorting with DistanceComparator, while NameComparator orders
 * by name.
 */
package com.jaldario.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jaldario.data.compatibility.GeoPointConverter;
import com.jaldario.location.GeoPoint;

import java.io.Serializable;
import java.util.Comparator;

@Entity(tableName = "taxi_cities")
public class CityData implements Serializable {
    @PrimaryKey
    @ColumnInfo(name = "city_id")
    private int id;
    @ColumnInfo(name = "city_name")
    private String name;
    @ColumnInfo(name = "city_center")
    @TypeConverters(GeoPointConverter.class)
    private GeoPoint pos;
    @ColumnInfo(name = "city_radius")
    private double radius;
    @ColumnInfo(name = "city_updated_at")
    private long updatedAt;
    @ColumnInfo(name = "city_invisible")
    private boolean invisible;

    /**
     * Marked Ignore, so every row Room loads starts with 0 here until setDistance is called.
     */
    @Ignore
    private double distance;

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GeoPoint getPos() {
        return pos;
    }

    public double getRadius() {
        return radius;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(GeoPoint pos) {
        this.pos = pos;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    static public class DistanceComparator implements Comparator<CityData> {
        @Override
        public int compare(CityData cityData1, CityData cityData2) {
            // Ascending order, so the nearest city comes first.
            return Double.compare(cityData1.getDistance(), cityData2.getDistance());
        }
    }

    static public class NameComparator implements Comparator<CityData> {
        @Override
        public int compare(CityData cityData1, CityData cityData2) {
            // Reads the name fields directly and compares them case-sensitively.
            return cityData1.name.compareTo(cityData2.name);
        }
    }
}
