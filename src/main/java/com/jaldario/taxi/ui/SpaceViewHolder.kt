/*
 * Spacer row in the order list; bind does nothing because the row shows no data.
 */
package com.jaldario.taxi.ui

import android.view.View
import com.jaldario.data.DetailedOrderWrapper

class SpaceViewHolder(view: View) : BaseOrderViewHolder(view) {

    override fun bind(entityWrapper: DetailedOrderWrapper) {
    }

}
