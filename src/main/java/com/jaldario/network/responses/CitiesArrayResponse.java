package com.jaldario.network.responses;

import com.jaldario.data.CityChannels;

import java.util.List;

/**
 * The city list with the channels of each city ("all").
 */
public class CitiesArrayResponse extends BaseResponse {
    private List<CityChannels> data;

    public List<CityChannels> getData() {
        return data;
    }
}
