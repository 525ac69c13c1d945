/*
 * Feeds order wrappers to a RecyclerView, and each wrapper's viewType chooses a full order row or
 * an empty spacer row. Every display option is passed unchanged to each order row, and the narrow
 * flag also picks the row layout.
 */
package com.jaldario.taxi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.data.DetailedOrderWrapper
import com.jaldario.taxi.data.DetailedOrder
import com.taptaxi.terminal.R

class OrderAdapter(
    var orders: List<DetailedOrderWrapper>,
    private val narrow: Boolean,
    private val ratio: Float?,
    private val type: DetailedOrder.OrderType,
    private val highlighted: Boolean,
    private val compact: Boolean,
    private val click: (DetailedOrder) -> Unit
) : RecyclerView.Adapter<BaseOrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOrderViewHolder {
        // Only view type 0 builds an order row. Any other value, such as 1, builds a spacer.
        return if (viewType == 0)
            OrderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (narrow) R.layout.list_order_item_narrow else R.layout.list_order_item,
                    parent,
                    false
                ),
                narrow,
                ratio,
                type,
                highlighted,
                compact,
                click
            )
        else
            SpaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_order_space_item, parent, false)
            )
    }

    override fun getItemViewType(position: Int): Int = orders[position].viewType

    override fun onBindViewHolder(holder: BaseOrderViewHolder, position: Int) =
        holder.bind(orders[position])

    override fun getItemCount(): Int = orders.size
}
