package com.jaldario.taxi.bridge.services;

/**
 * The driver's registration state that the bridge server names in an authorization error
 * (the car state of an orders response).
 */
public enum BridgeRegistrationState {

    BLOCKED,

    NEW,

    REPEAT,

    DELETED,

    REJECTED;

    public static BridgeRegistrationState getByName(String name) {
        for (BridgeRegistrationState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
