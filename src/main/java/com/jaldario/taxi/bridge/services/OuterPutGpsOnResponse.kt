/*
 * Checks a GPS upload response and logs its error code and description under bridge.outer when it
 * reports failure. Successful responses pass without action.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger
import com.jaldario.network.responses.BaseResponse

internal object OuterPutGpsOnResponse : (BaseResponse) -> Unit {
    override fun invoke(response: BaseResponse) {
        if (!response.isSuccess) {
            AppLogger.error(
                "bridge.outer",
                "error code: ${response.errorCode}; error description: ${response.errorDescription}"
            )
        }
    }
}
