/*
 * Wraps an authorization failure reported by the bridge, holding the raw code and description, the
 * enum matched from that code and the driver's registration state, and getMessage turns them into
 * text for the user.
 */
package com.jaldario.taxi.bridge.services;

import android.content.Context;

import com.taptaxi.terminal.R;

public class BridgeAuthError {
    private String errorCode;
    private String errorDescription;
    private BridgeAuthorizationErrorCode authorizationError;
    private BridgeRegistrationState registrationState;

    public BridgeAuthError(String errorCode, String errorDescription, BridgeRegistrationState registrationState) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        // Resolved once here. getMessage treats a null result as an unrecognized code and falls
        // back to the raw "code: description" text.
        this.authorizationError = BridgeAuthorizationErrorCode.getByName(errorCode);
        this.registrationState = registrationState;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public BridgeAuthorizationErrorCode getAuthorizationError() {
        return authorizationError;
    }

    public BridgeRegistrationState getRegistrationState() {
        return registrationState;
    }

    /**
     * Only DRIVER_WRONG_STATE lets the registration state override the enum's text. For example,
     * state BLOCKED yields the BAEC_STATUS_BLOCKED string, while any other state keeps the enum's
     * own message.
     */
    public String getMessage(Context context, boolean debugMode){
        String message = authorizationError == null ? errorCode + ": " + errorDescription : authorizationError.toString(context);

        if (authorizationError == BridgeAuthorizationErrorCode.DRIVER_WRONG_STATE && registrationState != null) {

            switch (registrationState) {
                case BLOCKED:
                    message = context.getString(R.string.BAEC_STATUS_BLOCKED);
                    break;
                case NEW:
                    message = context.getString(R.string.BAEC_STATUS_NEW);
                    break;
                case REPEAT:
                    message = context.getString(R.string.BAEC_STATUS_REPEAT);
                    break;
                case DELETED:
                    message = context.getString(R.string.BAEC_STATUS_DELETED);
                    break;
                case REJECTED:
                    message = context.getString(R.string.BAEC_STATUS_REJECTED);
                    break;
            }
        }

        // Details are appended only for recognized codes, because unrecognized ones already show
        // the raw code and description. The state line prints "null" when no state was given.
        if (debugMode && authorizationError != null) {
            message += "\n\n" + errorCode + ": " + errorDescription;
            message += "\n" + registrationState;
        }

        return message;
    }
}
