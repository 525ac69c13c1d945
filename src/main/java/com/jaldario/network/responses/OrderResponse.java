package com.jaldario.network.responses;

import com.jaldario.taxi.bridge.constants.BridgeOrderState;

/**
 * Answer to a driver action on a bridge order: the order's new state.
 */
public class OrderResponse extends BaseResponse {
    private BridgeOrderState state;

    public BridgeOrderState getState() {
        return state;
    }
}
