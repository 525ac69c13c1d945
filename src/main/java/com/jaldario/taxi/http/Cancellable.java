package com.jaldario.taxi.http;

/**
 * A response callback that may also take over a failed answer: {@link HttpCall} offers the code
 * to the handler set for it, and reports the failure only when cancel returns false.
 */
public interface Cancellable extends ResponseCallback {

    /**
     * Returns true when the failure with this code was dealt with (for instance by sending the
     * request again), so it is not reported.
     */
    default boolean cancel(int code) {
        return false;
    }
}
