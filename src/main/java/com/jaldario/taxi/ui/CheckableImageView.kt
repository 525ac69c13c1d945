/*
 * An image view that implements Checkable and adds the checked state to its drawable state, so
 * state-list drawables can draw a checked look. setChecked and toggle both go through
 * setStateChecked, which stores the flag and asks the view to rebuild its drawable state;
 * onCreateDrawableState then merges in the checked attribute.
 */
package com.jaldario.taxi.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
    
    private fun setStateChecked(checked: Boolean) {
        // Skips the refresh when the value is unchanged, so repeated setChecked(true) calls cost
        // nothing.
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so mergeDrawableStates has room for the single checked
        // attribute.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        setStateChecked(checked)
    }

    override fun toggle() {
        setStateChecked(!checked)
    }
}
