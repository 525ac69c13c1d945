/*
 * Tracks one upload request as a three-state result: in process while isSuccess is null,
 * succeeded, or failed with at most one recorded cause. Each setter sets isSuccess and then passes
 * all four cause fields to setFields, which clears any cause left from an earlier state so only
 * the newest is present. getErrorMessage and toString test the causes in the same order (server
 * error, then http code, then exception) to pick the text.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;

import com.taptaxi.terminal.R;

import java.io.FileNotFoundException;
import java.io.Serializable;

public class UploadStatus implements Serializable {
    private static final long serialVersionUID = 7567363402693982451L;
    private String errorCode;
    private String errorDescription;
    private int code;
    /**
     * Boxed so that null can mean the request has not finished.
     */
    private Boolean isSuccess;
    private Throwable exception;

    public void setError(String errorCode, String errorDescription) {
        isSuccess = false;
        // Code 0 stands for no http status, so noResponse stays false for server errors.
        setFields(errorCode, errorDescription, 0, null);
    }

    public void setError(int code) {
        isSuccess = false;
        setFields(null, null, code, null);
    }

    private void setFields(String errorCode, String errorDescription, int code, Throwable exception) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.code = code;
        this.exception = exception;
    }

    public String getErrorMessage(Context context) {
        if (isServerError()) {
            // When getByName returns null, the raw code and description are shown.
            BridgeRegistrationErrorCode bridgeRegistrationErrorCode = BridgeRegistrationErrorCode.getByName(errorCode);
            if (bridgeRegistrationErrorCode == null) {
                return errorCode + ": " + errorDescription;
            } else {
                String message = bridgeRegistrationErrorCode.toString(context);
                // Only wrong-registration-data errors append the server description beneath the
                // localized text.
                if (bridgeRegistrationErrorCode == BridgeRegistrationErrorCode.DRIVER_WRONG_REGISTRATION_DATA) {
                    message += "\n" + errorDescription;
                }
                return message;
            }
        } else if (noResponse()) {
            return context.getString(R.string.No_response_from_the_server);
        } else if (noConnection()) {
            // A FileNotFoundException gets its own message instead of the connection message.
            if (exception instanceof FileNotFoundException)
                return context.getString(R.string.File_not_found);
            return context.getString(R.string.No_connection_to_the_server);
        } else
            return this.toString();
    }

    public boolean isFailed() {
        return (isSuccess != null) && !isSuccess;
    }

    public boolean isFinished() {
        return isSuccess != null;
    }

    public boolean isInProcess() {
        return isSuccess == null;
    }

    /**
     * Returns true if the server reported an error code or an error description
     */
    public boolean isServerError() {
        return errorCode != null || errorDescription != null;
    }

    public boolean isSucceeded() {
        return isSuccess != null && isSuccess;
    }

    /**
     * Returns true if the request failed with an exception (e.g. no connection or a missing file)
     */
    public boolean noConnection() {
        return exception != null;
    }

    /**
     * Returns true if the server answered with an unexpected http status code
     */
    public boolean noResponse() {
        // Zero is the no-status value, so setError(0) records a failure that none of the cause
        // checks report.
        return code != 0;
    }

    public void setException(Throwable exception) {
        isSuccess = false;
        setFields(null, null, 0, exception);
    }

    public void setInProcess() {
        isSuccess = null;
        setFields(null, null, 0, null);
    }

    public void setSuccess() {
        isSuccess = true;
        setFields(null, null, 0, null);
    }

    @Override
    public String toString() {
        String result;

        if (isSuccess == null)
            result = "in process";
        else if (isSuccess)
            result = "success";
        else {
            result = "failed";
            if (isServerError())
                result += " with error code " + errorCode + ", error description '" + errorDescription + "'";
            else if (noResponse())
                result += " with http status code " + code;
            else if (noConnection())
                result += " with exception " + exception;
        }

        return result;
    }
}
