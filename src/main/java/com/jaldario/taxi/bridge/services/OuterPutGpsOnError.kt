package com.jaldario.taxi.bridge.services

import com.jaldario.log.logError

internal object OuterPutGpsOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The failure is only logged here and not retried.
        logError("bridge.outer", "error: $e")
    }
}
