/*
 * Integer request codes shared across the app; AppSettings uses BASE_REQUEST_CODE and
 * NOTIFICATION_REQUEST_CODE as notification IDs.
 */
package com.jaldario.taxi;

public class IntentCodes {

    public static final int
            REQUEST_LIMIT = 1000,
            BASE_REQUEST_CODE = 373,
            MAP_REQUEST_CODE = 378,
            PARKING_REQUEST_CODE = 374,
            BRIDGE_REQUEST_CODE = 375,
            ORDER_REQUEST_CODE = 376,
            PHOTO_REQUEST_CODE = 377,
            NOTIFICATION_REQUEST_CODE = 380,
            CAMERA_REQUEST_CODE = 379;
}
