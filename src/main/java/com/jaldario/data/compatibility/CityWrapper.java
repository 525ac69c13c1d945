package com.jaldario.data.compatibility;

/**
 * A city that can stand as an address (its street, house and label are empty).
 */
public interface CityWrapper extends AddressWrapper {
    int getId();

    String getDomain();

    boolean hasStreets();
}
