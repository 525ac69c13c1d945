/*
 * A RecyclerView row for one city channel that acts as its own lifecycle owner so it can observe
 * the view model's selected backup. The adapter drives that lifecycle through onStart and onStop.
 * bind shows the channel name, keeps the radio button checked while the selected backup matches
 * this channel, and reports row taps through click.
 */
package com.jaldario.taxi.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.data.CityChannel
import com.jaldario.taxi.viewmodel.RestoreViewModel
import com.taptaxi.terminal.R

class RestoreCityHolder(
    private val model: RestoreViewModel,
    private val click: (CityChannel) -> Unit,
    view: View
) :
    RecyclerView.ViewHolder(view), LifecycleOwner {
    private val root: View = view.findViewById(R.id.root)
    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val radioButton: AppCompatRadioButton = view.findViewById(R.id.radioButton)
    /**
     * The registry starts in INITIALIZED, so LiveData delivers nothing until onStart moves it to
     * STARTED.
     */
    private val registry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = registry

    fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun bind(value: CityChannel) {
        tvTitle.text = value.channelName
        // Removing the observer from an earlier bind keeps a recycled row from reacting on behalf
        // of its old channel.
        model.selectedBackupLiveData.removeObservers(this)
        model.selectedBackupLiveData.observe(this){
            // A match needs id, name and domain all equal, so a null selection leaves the button
            // unchecked.
            val newValue = (value.id == it?.id
                    && value.channelName == it?.channelName
                    && value.domain == it?.domain)
            // The button is written only on a change, which avoids redundant check-change
            // callbacks.
            if (newValue != radioButton.isChecked) radioButton.isChecked = newValue
        }
        root.setOnClickListener {
            click(value)
        }
    }
}
