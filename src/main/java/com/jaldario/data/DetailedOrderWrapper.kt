/*
 * Wraps a nullable order with a mutable new flag and a view type that defaults to 0.
 */
package com.jaldario.data

import com.jaldario.taxi.data.DetailedOrder

data class DetailedOrderWrapper(val order: DetailedOrder?, var new: Boolean, val viewType: Int = 0)
