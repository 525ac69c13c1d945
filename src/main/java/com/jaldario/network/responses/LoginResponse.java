package com.jaldario.network.responses;

import com.jaldario.taxi.bridge.services.BridgeAuthError;
import com.jaldario.taxi.bridge.services.BridgeRegistrationState;

/**
 * Answer to the driver authorization; the session travels in the Set-Cookie header.
 */
public class LoginResponse extends BaseResponse {
    private String carState;

    /** The refusal as a bridge authorization error, with the driver's registration state. */
    public BridgeAuthError getBae() {
        return new BridgeAuthError(getErrorCode(), getErrorDescription(), BridgeRegistrationState.getByName(carState));
    }
}
