package com.jaldario.data.compatibility;

import com.jaldario.location.GeoPoint;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An address as the screens show it, whatever network it came from (dispatch TaxiAddress or
 * bridge BridgeAddress/BridgeCity). Serializable, because lists of them go into saved state.
 */
public interface AddressWrapper extends Serializable {
    CityWrapper getCity();

    GeoPoint getGeoPoint();

    GeoPoint getCostGeoPoint();

    double getDistance();

    void setDistance(double distance);

    boolean isMy();

    boolean setMy(boolean my);

    boolean isInexactCoords();

    boolean isBigCity();

    String getStreet();

    String getHouse();

    String getLabel();

    String getStreetHouse();

    String getShortCity();

    String getLongCity();

    String getShortCityStreet();

    String getShortCityStreet(String currentCity);

    String getShortCityStreetHouse();

    String getShortCityStreetHouse(String currentCity);

    String getLongCityStreet();

    String getLongCityStreetHouse();

    boolean hasPos();

    boolean hasStreet();

    boolean hasHouse();

    boolean hasLabel();

    /** Nearest first, by the distance last set on each address. */
    class AddressWrapperDistanceComparator implements Comparator<AddressWrapper> {
        @Override
        public int compare(AddressWrapper first, AddressWrapper second) {
            return Double.compare(first.getDistance(), second.getDistance());
        }
    }
}
