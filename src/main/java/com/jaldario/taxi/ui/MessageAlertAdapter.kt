/*
 * Shows notification cards in a RecyclerView and sends each card's button taps back to an
 * ItemActionListener. setItem replaces the whole list with one item, and popFirstItem empties the
 * list and hands back what was at its head. The night-mode setting is read from AppSettings twice:
 * once when a row is inflated, to pick the layout, and again on every bind, to pick the icons.
 */
package com.jaldario.taxi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.NotificationItem
import com.jaldario.taxi.AppSettings
import com.taptaxi.terminal.R

/*
 * Адаптер для списка уведомлений
 */
class MessageAlertAdapter(
    private var items: List<NotificationItem> = emptyList(),
    private val listener: ItemActionListener
) : RecyclerView.Adapter<OrderCardViewHolder>() {

    /**
     * The read button calls this with done = true and the proceed button with done = false, both
     * for the bound item.
     */
    interface ItemActionListener {
        fun onItemAction(item: NotificationItem, done: Boolean)
    }

    /**
     * Replaces every existing entry rather than appending, so after this call the adapter holds
     * exactly one card.
     */
    fun setItem(item: NotificationItem) {
        items = listOf(item)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (AppSettings.isNightMode(parent.context)) R.layout.list_item_message_alert else R.layout.list_item_message_alert_day,
            parent,
            false
        )
        return OrderCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderCardViewHolder, pos: Int) {
        val item = items[pos]
        // The icon is chosen in order. isFromTT wins first and gives the client icon. Otherwise a
        // src other than 0 gives the system icon, and only src == 0 gives the operator icon.
        // Example: isFromTT = false with src = 3 shows the system icon.
        var iconRes = if (AppSettings.isNightMode(holder.itemView.context)) R.drawable.ic_operator else R.drawable.ic_operator_day
        val notFromTT = if (AppSettings.isNightMode(holder.itemView.context)) R.drawable.ic_client else R.drawable.ic_client_day
        val notFromTerminal = if (AppSettings.isNightMode(holder.itemView.context)) R.drawable.ic_system else R.drawable.ic_system_day
        holder.sourceIcon.setImageResource(
            if(item.isFromTT) notFromTT else if(item.src != 0) notFromTerminal else iconRes
        )
        holder.shortText.text = item.text
        holder.readButton.setOnClickListener { listener.onItemAction(item, true) }
        holder.proceedButton.setOnClickListener { listener.onItemAction(item, false) }
    }

    /**
     * Returns the head item, or null when the list is already empty. The whole list is cleared
     * either way. If the single-row removal notification throws, a full data-set refresh is sent
     * instead.
     */
    fun popFirstItem(): NotificationItem? {
        val first = items.firstOrNull()
        items = emptyList()
        try {
            notifyItemRemoved(0)
        } catch (e: Exception) {
            notifyDataSetChanged()
        }
        return first
    }
}
