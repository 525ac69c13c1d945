/*
 * Looks up the views of one chat bubble row once, when the holder is built, and exposes them as
 * fields for whatever fills the row.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptaxi.terminal.R

class ChatBubbleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * If the layout lacks any of these ids, construction fails, because these non-null fields
     * reject a null lookup.
     */
    val authorText: TextView = itemView.findViewById(R.id.msg_author)
    val container: LinearLayout = itemView.findViewById(R.id.msg_container)
    val bodyText: TextView = itemView.findViewById(R.id.msg_body)
    val timeText: TextView = itemView.findViewById(R.id.msg_time)
    val cornerIcon: ImageView = itemView.findViewById(R.id.msg_corner)
}
