/*
 * Typed response for login, passing an Auth payload and nullable success and error fields to
 * RootResponse.
 */
package com.jaldario.network.responses;

import com.jaldario.data.Auth;

import org.jetbrains.annotations.Nullable;

public final class AuthResponse extends RootResponse<Auth> {
    public AuthResponse(@Nullable Auth auth, @Nullable Boolean isSuccess, @Nullable Integer error, @Nullable String errorDesc) {
        super(auth, isSuccess, error, errorDesc);
    }
}
