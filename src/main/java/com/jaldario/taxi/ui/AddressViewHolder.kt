/*
 * Looks up the label, value and divider views of an address row once, when the holder is built, so
 * each bind reuses them.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taptaxi.terminal.R

class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val labelText: TextView = itemView.findViewById(R.id.item_label)

    val valueText: TextView = itemView.findViewById(R.id.item_value)

    val divider: View = itemView.findViewById(R.id.item_divider)
}
