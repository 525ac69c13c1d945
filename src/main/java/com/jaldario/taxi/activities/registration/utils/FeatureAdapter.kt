/*
 * Shows a list of feature strings as radio rows, building each FeatureHolder with the same
 * FeaturesViewModel and click callback. Attaching or detaching a row moves that holder's lifecycle
 * to started or stopped, so the selection observer it registers in bind is only active while the
 * row is on screen.
 */
package com.jaldario.taxi.activities.registration.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.viewmodel.FeaturesViewModel
import com.taptaxi.terminal.R

class FeatureAdapter(
    private val data: List<String>,
    private val model: FeaturesViewModel,
    private val click: (String) -> Unit
) : RecyclerView.Adapter<FeatureHolder>() {
    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onViewAttachedToWindow(holder: FeatureHolder) {
        super.onViewAttachedToWindow(holder)
        // Moving to STARTED lets the observer added in bind receive the latest selection value,
        // even if it was set before the row appeared.
        holder.dispatchStart()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder {
        return FeatureHolder(
            model,
            click,
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_feature, parent, false)
        )
    }

    override fun onViewDetachedFromWindow(holder: FeatureHolder) {
        super.onViewDetachedFromWindow(holder)
        // A stopped observer stays registered but gets no updates until the row is attached again.
        holder.dispatchStop()
    }

    override fun getItemCount() = data.size
}
