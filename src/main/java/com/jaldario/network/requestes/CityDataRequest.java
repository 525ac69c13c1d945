package com.jaldario.network.requestes;

/**
 * Body of the "address" request: the city whose server addresses are asked for.
 */
public class CityDataRequest {
    private final int cityId;

    public CityDataRequest(int cityId) {
        this.cityId = cityId;
    }
}
