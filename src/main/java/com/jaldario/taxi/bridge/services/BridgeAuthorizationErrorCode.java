/*
 * Names the ways a driver authorization can fail and turns a name or a constant into either an
 * enum value or a localized message. getByName matches the exact constant name, and
 * toString(Context) picks one string resource per constant.
 */
package com.jaldario.taxi.bridge.services;

import android.content.Context;

import com.taptaxi.terminal.R;

public enum BridgeAuthorizationErrorCode {

    WRONG_PHONE_FORMAT,

    REMOTE_SERVICE_IS_UNAVAILABLE,

    DRIVER_WRONG_CALLSIGN_OR_CITY_ID,

    TOO_MANY_ATTEMPTS,

    DRIVER_WRONG_CONTRACT_NUMBER,

    DRIVER_WRONG_PASSWORD,

    DRIVER_WRONG_STATE,

    NO_AUTHORIZATION,

    UNKNOWN;

    /**
     * Returns null for a null or empty name and for any name that matches no constant. The match
     * is exact and case-sensitive against the default toString(), which is the constant name, so
     * "DRIVER_WRONG_STATE" resolves but "driver_wrong_state" gives null.
     */
    public static BridgeAuthorizationErrorCode getByName(String name) {
        BridgeAuthorizationErrorCode result = null;
        if (name != null && !"".equals(name))
        {
            for(BridgeAuthorizationErrorCode errorCode : values()) {
                if(errorCode.toString().equals(name)) {
                    result = errorCode;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Each current constant has its own case. WRONG_PHONE_FORMAT uses the long form of its
     * resource.
     */
    public String toString(Context context) {
        switch (this) {
            case NO_AUTHORIZATION:
                return context.getString(R.string.BAEC_NO_AUTHORIZATION);
            case DRIVER_WRONG_STATE:
                return context.getString(R.string.BAEC_DRIVER_WRONG_STATE);
            case TOO_MANY_ATTEMPTS:
                return context.getString(R.string.BAEC_TOO_MANY_ATTEMPTS);
            case WRONG_PHONE_FORMAT:
                return context.getString(R.string.BAEC_WRONG_PHONE_FORMAT_LONG);
            case DRIVER_WRONG_PASSWORD:
                return context.getString(R.string.BAEC_DRIVER_WRONG_PASSWORD);
            case DRIVER_WRONG_CONTRACT_NUMBER:
                return context.getString(R.string.BAEC_DRIVER_WRONG_CONTRACT_NUMBER);
            case DRIVER_WRONG_CALLSIGN_OR_CITY_ID:
                return context.getString(R.string.BAEC_DRIVER_WRONG_CALLSIGN_OR_CITY_ID);
            case REMOTE_SERVICE_IS_UNAVAILABLE:
                return context.getString(R.string.BAEC_REMOTE_SERVICE_IS_UNAVAILABLE);
            case UNKNOWN:
                return context.getString(R.string.BAEC_UNKNOWN);
            // Reached only by a constant that has no case above.
            default:
                return context.getString(R.string.No_authorization);
        }
    }
}
