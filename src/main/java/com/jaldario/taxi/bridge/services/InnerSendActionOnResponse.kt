/*
 * Handles the order response to one driver action. On success, the returned state goes to
 * updateOrderState for the orderId fixed at construction. On failure, the action and error code go
 * to forwardAction.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.network.responses.OrderResponse
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType

internal class InnerSendActionOnResponse(
    private val act: BridgeDriverActionType,
    private val service: BridgeInnerService,
    private val orderId: Int,
) : (OrderResponse) -> Unit {
    override fun invoke(response: OrderResponse) {
        if (response.isSuccess) {
            // Both branches make the same call, so the action type does not change the result.
            if (act === BridgeDriverActionType.CLIENT_OUT_THE_CAR) {
                service.updateOrderState(response.state, orderId)
            } else {
                service.updateOrderState(response.state, orderId)
            }
        } else {
            // A failed response leaves the order state unchanged and reports only the action and
            // errorCode.
            service.forwardAction(act, response.errorCode)
        }
    }

}
