/*
 * Response of the BridgeAddress city lookup. The server's result list of Place entries is
 * converted into BridgeCity objects by getCities. Success depends only on whether result was
 * present. Each Place carries its name, flags, population, importance, id, a Pos coordinate pair
 * and a TimeZone. getGeopoint turns the Pos into a GeoPoint.
 */
package com.jaldario.network.responses;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.data.BridgeCity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BridgeAddressResponse implements Serializable {
    private List<Place> result;
    /**
     * settlements is deserialized, but neither getCities nor isSuccess reads it.
     */
    private List<Place> settlements;

    /**
     * A missing result returns null rather than an empty list. An empty array gives an empty list,
     * and the BridgeCity entries keep the server order.
     */
    public List<BridgeCity> getCities(){
        if(result != null) {
            List<BridgeCity> cities = new ArrayList<>();
            for(Place p : result){
                cities.add(new BridgeCity(p));
            }
            return cities;
        }
        return null;
    }

    public boolean isSuccess() {
        // isSuccess checks only that result exists, so an empty result list still counts as
        // success.
        return result != null;
    }


    public static class Place implements Serializable {
        private boolean bigCity;
        private boolean hasStreets;
        private boolean myAddress;
        private Pos pos;
        private String city;
        private String longCity;
        private long population;
        private double importance;
        private int id;
        private TimeZone timezone;

        public String getCity() {
            return city;
        }

        public GeoPoint getGeopoint() {
            // When pos is absent, getGeopoint returns a GeoPoint from the no-argument constructor
            // instead of null, so callers always get an object.
            return pos != null ? new GeoPoint(pos.getLat(), pos.getLon()) : new GeoPoint();
        }

        public int getId(){
            return id;
        }

        public double getImportance() {
            return importance;
        }

        public String getLongCity() {
            return longCity;
        }

        public long getPopulation() {
            return population;
        }

        public Pos getPos() {
            return pos;
        }

        public TimeZone getTimezone() {
            return timezone;
        }

        public boolean isBigCity() {
            return bigCity;
        }

        public boolean isHasStreets() {
            return hasStreets;
        }

        public boolean isMyAddress() {
            return myAddress;
        }
    }

    /**
     * Only deserialization fills TimeZone, and its fields have no accessors here.
     */
    public static class TimeZone implements Serializable {
        private String name;
        private int offset;
        private int offsetMSK;
    }

    /**
     * lat and lon are passed to GeoPoint in that order.
     */
    public static class Pos implements Serializable {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
