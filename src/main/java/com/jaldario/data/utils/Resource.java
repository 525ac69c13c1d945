/*
 * Immutable value handed to observers by NetworkBoundResource: a status, optional data and, for
 * errors, a string resource id.
 */
package com.jaldario.data.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Resource<T> {
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_LOADING = "LOADING";
    /**
     * Holds one of the status constants, not user text; the text for an error comes from
     * messageResId.
     */
    @NonNull
    public final String message;
    /**
     * Set to 0 for loading and success, since no message resource applies to them.
     */
    @StringRes
    public final int messageResId;
    @Nullable
    public final T data;

    private Resource(@NonNull String message, @Nullable T data, @StringRes int messageResId) {
        this.message = message;
        this.data = data;
        this.messageResId = messageResId;
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(STATUS_LOADING, data, 0);
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(STATUS_SUCCESS, data, 0);
    }

    public static <T> Resource<T> error(int messageResId, @Nullable T data) {
        return new Resource<>(STATUS_ERROR, data, messageResId);
    }

    /**
     * SOURCE retention means the annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }
}
