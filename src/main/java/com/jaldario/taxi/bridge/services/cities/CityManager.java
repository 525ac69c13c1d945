package com.jaldario.taxi.bridge.services.cities;

import com.jaldario.data.CityData;
import com.jaldario.location.GeoPoint;

import java.util.List;

/**
 * The bridge's current city, picked by id from the city list. A positive id needs a matching
 * city; an id of 0 or less means no home-city restriction (requests then go without cityId).
 * The empty constructor stands for "cities not loaded yet" and is disabled.
 */
public class CityManager {

    private final List<CityData> cities;
    private final int cityId;
    private final boolean enabled;
    private CityData city;

    public CityManager() {
        cities = null;
        cityId = -1;
        enabled = false;
    }

    public CityManager(List<CityData> cities, int cityId) {
        this.cities = cities;
        this.cityId = cityId;
        if (cities != null) {
            for (CityData data : cities) {
                if (data.getId() == cityId) {
                    city = data;
                    break;
                }
            }
        }
        enabled = cityId <= 0 || city != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasCities() {
        return cities != null && !cities.isEmpty();
    }

    public int getCityId() {
        return cityId;
    }

    /** The city's centre; the zero point without a city (its radius is then 0). */
    public GeoPoint getCenter() {
        return city != null && city.getPos() != null ? city.getPos() : new GeoPoint(0, 0);
    }

    public double getRadius() {
        return city != null ? city.getRadius() : 0;
    }
}
