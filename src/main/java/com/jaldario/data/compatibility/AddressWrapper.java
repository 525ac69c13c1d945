package com.jaldario.data.compatibility;

import com.jaldario.location.GeoPoint;

import java.io.Serializable;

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
}
