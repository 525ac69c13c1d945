/*
 * Accepts errors from message receiving and takes no action on them.
 */
package com.jaldario.taxi.bridge.services

internal object InnerReceiveMessagesOnError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
