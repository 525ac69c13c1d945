package com.jaldario.taxi.bridge.services

import com.jaldario.network.responses.OrderResponse
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType

internal class OuterSendActionOnResponse(
    private val act: BridgeDriverActionType,
    private val service: BridgeOuterService,
    private val orderId: Int,
) : (OrderResponse) -> Unit {
    /**
     * On success, the response state is checked against orderId. On failure, the action and error
     * code are reported to the binder, which turns a refused take or block into a chat message.
     */
    override fun invoke(response: OrderResponse) {
        if (response.isSuccess) {
            if (act === BridgeDriverActionType.CLIENT_OUT_THE_CAR) {
                service.checkOrderState(response.state, orderId)
            } else {
                service.checkOrderState(response.state, orderId)
            }
        } else {
            service.notifyAction(act, response.errorCode)
        }
    }

}
