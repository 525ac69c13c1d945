/*
 * Shows a fixed list of address rows in a RecyclerView, each as a label and a value. The night or
 * day row layout is chosen from the parent context each time a holder is created. Binding sets the
 * typeface and text for every row, shows the divider only on the first row, and scales both text
 * sizes once per holder by the optional textScale.
 */
package com.jaldario.taxi.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R

class AddressAdapter(
    private val textScale: Float?,
    data: List<AddressRow>
) : RecyclerView.Adapter<AddressViewHolder>() {

    /**
     * Both getItemCount and onBindViewHolder read this list, and the adapter never calls a notify
     * method, so positions follow the list as it is passed in.
     */
    private val addresses: List<AddressRow> = data

    // androidx.recyclerview.widget.RecyclerView.Adapter
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        holder.labelText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context))
        holder.valueText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context))
        holder.labelText.setText(address.label)
        holder.valueText.setText(address.value)
        // Holders are recycled, so every other position must set GONE explicitly; otherwise a
        // holder reused from row 0 would keep its divider.
        holder.divider.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
        // The size is read back in pixels, so it is written with COMPLEX_UNIT_PX to avoid a second
        // density conversion. The label's tag marks a recycled holder already scaled, so the
        // factor is applied once.
        if (holder.labelText.tag == null) {
            holder.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextFormatUtils.scaleSize(holder.labelText.textSize, textScale))
            holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextFormatUtils.scaleSize(holder.valueText.textSize, textScale))
            holder.labelText.tag = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The night check runs for every created holder, so holders made after a mode change use
        // the other layout while older ones keep theirs.
        val view = inflater.inflate(
            if (AppSettings.isNightMode(parent.context))
                R.layout.layout_item_address_night
            else
                R.layout.layout_item_address,
            parent, false
        )
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }
}
