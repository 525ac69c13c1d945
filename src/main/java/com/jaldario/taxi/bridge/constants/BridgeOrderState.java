package com.jaldario.taxi.bridge.constants;

/**
 * State of a bridge order, as the bridge server names it (Gson reads it by name).
 */
public enum BridgeOrderState {
    LOADING,
    NEW,
    NEW_URGENT,
    DRIVER_CONFIRM,
    RESERVATION,
    RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL,
    RESERVATION_ORDER_IS_TAKEN,
    ORDER_IS_TAKEN,
    DRIVER_GO_TO_CLIENT,
    WAITING_THE_CLIENT,
    CLIENT_NOT_ANSWER,
    CLIENT_IN_CAR,
    ORDER_IS_SUCCESSFUL,
    ORDER_IS_CANCEL
}
