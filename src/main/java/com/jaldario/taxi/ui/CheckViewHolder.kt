/*
 * Row holder that finds the single checkbox of a checkable list item once, when the row is
 * created.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taptaxi.terminal.R

class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.item_check)
}
