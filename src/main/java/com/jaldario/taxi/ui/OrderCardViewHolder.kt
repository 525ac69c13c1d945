/*
 * Caches the views of one order card row when it is built: a source icon, a short text line and
 * two action views for reading and proceeding.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptaxi.terminal.R

class OrderCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val sourceIcon: ImageView = itemView.findViewById(R.id.source_icon)
    val shortText: TextView = itemView.findViewById(R.id.short_text)
    val readButton: View = itemView.findViewById(R.id.btn_read)
    val proceedButton: View = itemView.findViewById(R.id.btn_proceed)
}
