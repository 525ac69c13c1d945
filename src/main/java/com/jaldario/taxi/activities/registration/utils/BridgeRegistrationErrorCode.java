/*
 * Lists the error codes a registration request can report and turns each into a localized message;
 * getByName maps a code name back to a constant, and toString(Context) looks up the matching
 * string resource.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;

import com.taptaxi.terminal.R;

public enum BridgeRegistrationErrorCode {
    DRIVER_WRONG_CONTRACT_NUMBER,
    DRIVER_WRONG_PASSWORD,
    DRIVER_WRONG_REGISTRATION_DATA,
    DRIVER_PHONE_ALREADY_EXIST,
    DRIVER_DOC_SCAN_FILE_IS_TOO_BIG,
    DRIVER_DOC_SCAN_FILE_IS_TOO_SMALL,
    DRIVER_DOC_SCAN_INCORRECT_FILE_TYPE,
    UNKNOWN;

    /**
     * Matches the name exactly, case included, against each constant's toString, which for this
     * enum is its declared name. Null, empty or unrecognised names give null rather than UNKNOWN,
     * so the result must be checked for null.
     */
    public static BridgeRegistrationErrorCode getByName(String name) {
        if (name == null || "".equals(name)) {
            return null;
        }
        for (BridgeRegistrationErrorCode code : BridgeRegistrationErrorCode.values()) {
            if (code.toString().equals(name)) {
                return code;
            }
        }
        return null;
    }

    public String toString(Context context) {
        switch (this) {
            case DRIVER_WRONG_CONTRACT_NUMBER:
                return context.getString(R.string.BREC_DRIVER_WRONG_CONTRACT_NUMBER);
            case DRIVER_WRONG_PASSWORD:
                return context.getString(R.string.BREC_DRIVER_WRONG_PASSWORD);
            case DRIVER_WRONG_REGISTRATION_DATA:
                return context.getString(R.string.BREC_DRIVER_WRONG_REGISTRATION_DATA);
            case DRIVER_PHONE_ALREADY_EXIST:
                return context.getString(R.string.BREC_DRIVER_PHONE_ALREADY_EXISTS);
            case DRIVER_DOC_SCAN_FILE_IS_TOO_BIG:
                return context.getString(R.string.BREC_DRIVER_DOC_SCAN_FILE_IS_TOO_BIG);
            case DRIVER_DOC_SCAN_FILE_IS_TOO_SMALL:
                return context.getString(R.string.BREC_DRIVER_DOC_SCAN_FILE_IS_TOO_SMALL);
            case DRIVER_DOC_SCAN_INCORRECT_FILE_TYPE:
                return context.getString(R.string.BREC_DRIVER_DOC_SCAN_INCORRECT_FILE_TYPE);
            // UNKNOWN has no case of its own and gets this default message.
            default:
                return context.getString(R.string.BREC_UNKNOWN);
        }
    }
}
