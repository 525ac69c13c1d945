/*
 * Caches the body, author, time, corner icon and container views of a message row once, at
 * construction. Each field is non-null, so the inflated layout must contain every one of these
 * ids.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taptaxi.terminal.R

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val bodyText: TextView = itemView.findViewById(R.id.msg_body)

    val authorText: TextView = itemView.findViewById(R.id.msg_author)

    val timeText: TextView = itemView.findViewById(R.id.msg_time)

    val cornerIcon: ImageView = itemView.findViewById(R.id.msg_corner)

    val container: LinearLayout = itemView.findViewById(R.id.msg_container)
}
