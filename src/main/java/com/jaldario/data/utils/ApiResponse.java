/*
 * Carries either a response body or an error message from a network call; the private constructor
 * forces use of success or error.
 */
package com.jaldario.data.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ApiResponse<T> {
    @NonNull
    public final String errorMessage;
    @Nullable
    public final T body;

    private ApiResponse(@NonNull String errorMessage, @Nullable T body) {
        this.errorMessage = errorMessage;
        this.body = body;
    }

    public static <T> ApiResponse<T> success(@NonNull T body) {
        return new ApiResponse<>("", body);
    }

    public static <T> ApiResponse<T> error(@NonNull String errorMessage) {
        return new ApiResponse<>(errorMessage, null);
    }

    /**
     * Success needs both an empty message and a non-null body, so error("timeout") fails on both
     * counts while success(body) passes.
     */
    public boolean isSuccessful() {
        return TextUtils.isEmpty(errorMessage) && body != null;
    }
}
