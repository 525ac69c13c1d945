/*
 * Lists parkings as checkboxes in a RecyclerView. Each row's checked state comes from a separate
 * list, set through setCheckedParkings and matched by id. Every user toggle reports the parking to
 * the ParkingCallback. The adapter does not change the checked list itself, so rows show whatever
 * list the caller supplies next.
 */
package com.jaldario.taxi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.jaldario.taxi.data.DetailedParking
import com.taptaxi.terminal.R

class ParkingsHomeAdapter(
    private val parkings: List<DetailedParking>,
    private val useDarkLayout: Boolean,
    private val listener: ParkingCallback
) : RecyclerView.Adapter<CheckViewHolder>() {

    private var checkedParkings: List<DetailedParking> = emptyList()

    /**
     * isChecked is ignored: the listener gets the same call for both checking and unchecking.
     */
    private fun onParkingChecked(parking: DetailedParking, buttonView: CompoundButton, isChecked: Boolean) {
        listener.onParkingSelected(parking)
    }

    fun setCheckedParkings(checkedParkings: List<DetailedParking>) {
        this.checkedParkings = checkedParkings
        // Rebinds every row, because any row's checked state may have changed.
        notifyDataSetChanged()
    }

    // androidx.recyclerview.widget.RecyclerView.Adapter
    override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
        val parking = parkings[position]
        holder.checkBox.setText(parking.name)
        // The old listener is detached first, so restoring the checked state on a recycled holder
        // does not fire the callback for the row it last showed.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.setChecked(checkedParkings.any { item -> item.id == parking.id })
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked -> onParkingChecked(parking, buttonView, isChecked) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The true flag selects layout_item_parking and the false flag selects
        // layout_item_parking_light.
        val view = inflater.inflate(
            if (useDarkLayout)
                R.layout.layout_item_parking
            else
                R.layout.layout_item_parking_light,
            parent, false
        )
        return CheckViewHolder(view)
    }

    override fun getItemCount(): Int {
        return parkings.size
    }
}
