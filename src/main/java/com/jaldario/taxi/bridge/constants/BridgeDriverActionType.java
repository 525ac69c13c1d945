package com.jaldario.taxi.bridge.constants;

/**
 * A driver's action on a bridge order; its name is sent to the server as "actionName".
 */
public enum BridgeDriverActionType {
    DRIVER_TAKE_ORDER,
    DRIVER_BLOCK_ORDER,
    DRIVER_REJECT_ORDER,
    TERMINAL_REJECT_ORDER,
    DRIVER_WAIT_CLIENT,
    CLIENT_IN_THE_CAR,
    CLIENT_OUT_THE_CAR,
    CLIENT_NOT_COME
}
