package com.jaldario.taxi.bridge.services

import com.jaldario.log.logError

internal object InnerPutGpsOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The failure is only logged here and not retried.
        logError("bridge.inner", "error: $e")
    }
}
