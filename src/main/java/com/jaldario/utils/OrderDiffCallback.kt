/*
 * Tells RecyclerView's DiffUtil how two lists of order wrappers differ: rows match by order id,
 * and matched rows then compare their contents with isSameOrder.
 */
package com.jaldario.utils

import androidx.recyclerview.widget.DiffUtil
import com.jaldario.data.DetailedOrderWrapper
import com.jaldario.data.isSameOrder

class OrderDiffCallback(
    private val oldList: List<DetailedOrderWrapper>,
    private val newList: List<DetailedOrderWrapper>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Two wrappers that both lack an order have equal null ids, so they count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].order
            ?.id == newList[newItemPosition].order?.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].isSameOrder(newList[newItemPosition])
}
