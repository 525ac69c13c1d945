package com.jaldario.network.responses;

import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;

/**
 * The bridge driver's desired city and home city.
 */
public class DesiredPlaceResponse extends BaseResponse {
    private DesiredCity desiredCity;
    private HomeCity homeCity;

    public DesiredCity getDesiredCity() {
        return desiredCity;
    }

    public HomeCity getHomeCity() {
        return homeCity;
    }
}
