package com.jaldario.network.responses;

import com.jaldario.data.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxi cities (cities.json): every city with its centre and radius.
 */
public class TaxiCityDataResponses extends BaseResponse {
    private List<CityData> all = new ArrayList<>();

    public List<CityData> getAll() {
        return all;
    }
}
