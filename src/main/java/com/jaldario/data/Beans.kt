package com.jaldario.data

import com.google.gson.Gson
import com.jaldario.taxi.data.DetailedOrder

/**
 * Returns:
 * true if order lists are identical/equal, no changes found
 * false if there are some changes
 */
fun List<DetailedOrder>.areSameOrders(
    old: List<DetailedOrder>,
): Boolean = when {
    // Different sizes can never be equal, so this skips serializing both lists to JSON. Equal
    // lists must match field by field and in the same order, since reordered orders give different
    // JSON.
    size != old.size -> false
    else -> Gson().toJson(this) == Gson().toJson(old)
}

/**
 * Convert a standard list to a wrapped list.
 * An order is flagged when [old] is not empty and holds no order with the same id.
 */
fun List<DetailedOrder>.markOrders(
    old: List<DetailedOrder>,
): List<DetailedOrderWrapper> = map { o ->
    DetailedOrderWrapper(order = o,
        new = old.isNotEmpty() && old.none { it.id == o.id }
    )
}

/**
 * Convert a wrapper list into a standard list.
 */
fun List<DetailedOrderWrapper>.unwrapOrders(): List<DetailedOrder> = mapNotNull { w -> w.order }

/**
 * Compare two orders by their JSON form.
 */
fun DetailedOrderWrapper.isSameOrder(
    old: DetailedOrderWrapper,
): Boolean = Gson().toJson(this) == Gson().toJson(old)
