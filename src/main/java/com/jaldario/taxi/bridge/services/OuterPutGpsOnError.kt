/*
 * Logs a GPS upload failure under bridge.outer, using only the throwable's string form.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger

internal object OuterPutGpsOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("bridge.outer", "error: $e")
    }
}
