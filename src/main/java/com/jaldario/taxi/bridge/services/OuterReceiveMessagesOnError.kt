/*
 * Accepts errors from message receiving and does nothing with them.
 */
package com.jaldario.taxi.bridge.services

internal object OuterReceiveMessagesOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
