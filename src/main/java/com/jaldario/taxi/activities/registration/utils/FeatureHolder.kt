/*
 * Binds one feature row: the title text, a radio button that is checked when the shared selected
 * value equals this row's value, and a click that passes the value to the callback. The holder is
 * its own LifecycleOwner, driven by the adapter's attach and detach calls.
 */
package com.jaldario.taxi.activities.registration.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.viewmodel.FeaturesViewModel
import com.taptaxi.terminal.R

class FeatureHolder(
    private val model: FeaturesViewModel,
    private val click: (String) -> Unit,
    view: View
) : RecyclerView.ViewHolder(view), LifecycleOwner {


    private val root: View = view.findViewById(R.id.root)
    private val title: TextView = view.findViewById(R.id.tvTitle)
    private val radioButton: AppCompatRadioButton = view.findViewById(R.id.radioButton)

    // Own lifecycle so LiveData observers follow the holder's attach/detach state
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    fun dispatchStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun dispatchStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun bind(value: String) {
        title.text = value

        // Holders are reused for other positions, so the previous binding's observer is removed
        // first; otherwise it would keep comparing the selection against a stale value.
        model.selectedItemLiveData.removeObservers(this)
        model.selectedItemLiveData.observe(this) {
            // For example, if "A" is selected, the row bound to "A" is checked and every other row
            // is unchecked, because each row compares against its own value.
            radioButton.isChecked = it == value
        }

        root.setOnClickListener { click(value) }
    }
}
