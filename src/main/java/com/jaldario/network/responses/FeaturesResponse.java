/*
 * Typed response for the features request, passing a Features payload and nullable success and
 * error fields to RootResponse.
 */
package com.jaldario.network.responses;

import com.jaldario.data.Features;

import org.jetbrains.annotations.Nullable;

public final class FeaturesResponse extends RootResponse<Features> {
    public FeaturesResponse(@Nullable Features features, @Nullable Boolean isSuccess, @Nullable Integer error, @Nullable String errorDesc) {
        super(features, isSuccess, error, errorDesc);
    }
}
