package com.jaldario.taxi.bridge.services.cities;

import com.jaldario.data.CityData;
import com.jaldario.location.GeoPoint;

import java.util.List;

/**
 * The city a bridge service works in: the entry of the loaded city list with the driver's city id.
 * Without a list (outer mode) the service works everywhere; before any login it works nowhere.
 */
public class CityManager {
    private final List<CityData> cities;
    private final CityData city;
    private final boolean enabled;

    public CityManager() {
        cities = null;
        city = null;
        enabled = false;
    }

    public CityManager(List<CityData> cities, int cityId) {
        this.cities = cities;
        CityData found = null;
        if (cities != null) {
            for (CityData c : cities) {
                if (c.getId() == cityId) {
                    found = c;
                }
            }
        }
        city = found;
        enabled = cities == null || found != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasCities() {
        return cities != null && !cities.isEmpty();
    }

    public int getCityId() {
        return city == null ? -1 : city.getId();
    }

    /** The city's centre; null when no single city applies. */
    public GeoPoint getCenter() {
        return city == null ? null : city.getPos();
    }

    /** The city's radius in km; unlimited when no single city applies. */
    public double getRadius() {
        return city == null ? Double.MAX_VALUE : city.getRadius();
    }
}
