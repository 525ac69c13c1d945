/*
 * Hands the repository's order count and order id straight to the UI.
 */
package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class OrderCountViewModel(repository: DataRepository) : BaseViewModel(repository) {

    fun getOrderCount() = repository.orderCount

    fun getOrderId() = repository.orderId
}
