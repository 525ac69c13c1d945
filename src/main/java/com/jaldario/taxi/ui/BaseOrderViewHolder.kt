/*
 * Shared row type, so one order adapter can hold order rows and spacer rows and bind either from a
 * wrapper.
 */
package com.jaldario.taxi.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.data.DetailedOrderWrapper

abstract class BaseOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(entityWrapper: DetailedOrderWrapper)

}
