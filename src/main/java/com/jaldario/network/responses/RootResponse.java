/*
 * Generic envelope around a response payload, with success flag, numeric code and message, each
 * possibly null; it is immutable once built.
 */
package com.jaldario.network.responses;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public class RootResponse<T> implements Serializable {

    @Nullable
    private final T data;

    @Nullable
    private final Boolean success;

    @Nullable
    private final Integer code;

    @Nullable
    private final String message;

    /**
     * Accepts any mix of nulls, so callers must check success or code before trusting data.
     */
    public RootResponse(@Nullable T data, @Nullable Boolean success, @Nullable Integer code, @Nullable String message) {
        this.data = data;
        this.success = success;
        this.code = code;
        this.message = message;
    }

    @Nullable
    public final Integer getCode() {
        return code;
    }

    @Nullable
    public final T getData() {
        return data;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    @Nullable
    public final Boolean getSuccess() {
        return success;
    }
}
