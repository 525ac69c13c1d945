/*
 * Logs a GPS upload failure under bridge.inner, using only the throwable's string form.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger

internal object InnerPutGpsOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("bridge.inner", "error: $e")
    }
}
