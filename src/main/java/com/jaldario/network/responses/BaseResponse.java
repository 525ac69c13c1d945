/*
 * Common base for JSON responses. Deserialization fills the server fields, and create stamps the
 * int code afterwards.
 */
package com.jaldario.network.responses;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 994620636554571816L;

    private int code;

    private String errorCode;
    private String errorDescription;

    private boolean isSuccess;
    private boolean success;

    /**
     * create passes a null response through without setting a code, so callers still need to
     * null-check the result.
     */
    public static <T extends BaseResponse> T create(@Nullable T r, int code) {
        if (r != null) {
            r.setCode(code);
        }

        return r;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        // A null or empty errorCode is reported as "UNKNOWN", so callers never receive null here.
        return !TextUtils.isEmpty(errorCode) ? errorCode : "UNKNOWN";
    }

    public String getErrorDescription() {
        return !TextUtils.isEmpty(errorDescription) ? errorDescription : "unknown error";
    }

    public boolean isSuccess() {
        // The response counts as successful if either flag is true, which covers payloads using
        // isSuccess or success.
        return isSuccess || success;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
