/*
 * Lists CityChannel items in RestoreCityHolder rows that share the RestoreViewModel and the click
 * callback. Attach and detach events are forwarded to the holder's onStart and onStop, so each
 * holder is started and stopped as its row enters and leaves the window.
 */
package com.jaldario.taxi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.data.CityChannel
import com.jaldario.taxi.viewmodel.RestoreViewModel
import com.taptaxi.terminal.R

class RestoreCityAdapter(
    private val data: List<CityChannel>,
    private val model: RestoreViewModel,
    private val click: (CityChannel) -> Unit
) : RecyclerView.Adapter<RestoreCityHolder>() {

    override fun onViewAttachedToWindow(holder: RestoreCityHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onStart()
    }

    override fun onViewDetachedFromWindow(holder: RestoreCityHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onStop()
    }

    /**
     * The layout is chosen from model.isReady() only when a holder is created, so existing holders
     * keep their layout if that result later changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RestoreCityHolder(
        model,
        click,
        LayoutInflater.from(parent.context).inflate(
            if (model.isReady()) {
                R.layout.layout_item_feature
            } else {
                R.layout.layout_item_feature_day
            }, parent, false
        )
    )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RestoreCityHolder, position: Int) {
        holder.bind(data[position])
    }
}
