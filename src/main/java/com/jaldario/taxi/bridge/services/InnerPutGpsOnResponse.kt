/*
 * Checks a GPS upload response and logs its error code and description under bridge.inner when it
 * reports failure. Successful responses are ignored.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger
import com.jaldario.network.responses.BaseResponse

internal object InnerPutGpsOnResponse : (BaseResponse) -> Unit {
    override fun invoke(response: BaseResponse) {
        if (!response.isSuccess) {
            AppLogger.error(
                "bridge.inner",
                "error code: ${response.errorCode}; error description: ${response.errorDescription}"
            )
        }
    }
}
