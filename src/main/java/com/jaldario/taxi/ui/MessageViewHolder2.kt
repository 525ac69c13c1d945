/*
 * Puts one chat message into a tappable text row whose colour and background depend on direction.
 * Direction is fixed when the holder is built, so outgoing and incoming messages need separate
 * holders.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.data.ChatMessage
import com.taptaxi.terminal.R

class MessageViewHolder2(view: View, private val isOutgoing: Boolean, private val click: (ChatMessage) -> Unit) : RecyclerView.ViewHolder(view) {

    val messageBody: TextView = itemView.findViewById(R.id.msg_body)

    fun bind(message: ChatMessage) {
        messageBody.text = message.text
        // The listener is replaced on every bind, so a recycled row reports its current message
        // rather than an earlier one.
        messageBody.setOnClickListener { click(message) }
        if (isOutgoing) {
            messageBody.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            messageBody.setBackgroundResource(R.drawable.tag_bg)
        } else {
            messageBody.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_btn_text))
            messageBody.setBackgroundResource(R.drawable.tag_bg_day)
        }
    }

}
