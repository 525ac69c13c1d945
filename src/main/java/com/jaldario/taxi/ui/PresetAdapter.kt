/*
 * Displays a list of ChatMessage presets. Each MessageViewHolder2 receives the selectable flag and
 * click callback when it is created, and binding only passes it the message at its position, so
 * the holder handles clicks and selection.
 */
package com.jaldario.taxi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.data.ChatMessage
import com.taptaxi.terminal.R

class PresetAdapter(
    private val data: List<ChatMessage>,
    private val selectable: Boolean,
    private val click: (ChatMessage) -> Unit
) : RecyclerView.Adapter<MessageViewHolder2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageViewHolder2(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_preset, parent, false), selectable, click
    )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: MessageViewHolder2, position: Int) {
        holder.bind(data[position])
    }
}
