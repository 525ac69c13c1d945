/*
 * A frame that inflates a tag layout into itself. Callers fill its text label with text, an active
 * or inactive look and a click handler through bindTag.
 */
package com.jaldario.taxi.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taptaxi.terminal.R

class PresetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tag_view, this)
    }

    fun bindTag(text: String?, active: Boolean, listener: View.OnClickListener) {
        val tv = this.findViewById<TextView?>(R.id.tag_text)
        // If the inflated layout has no tag_text view, bindTag does nothing.
        if (tv != null) {
            // Null text is shown as an empty label.
            tv.text = text ?: ""
            // Active tags get white text on tag_bg, while inactive ones get the inactive text
            // color on tag_bg_day.
            if (active) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white))
                tv.setBackgroundResource(R.drawable.tag_bg)
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text))
                tv.setBackgroundResource(R.drawable.tag_bg_day)
            }
            // The listener goes on the label, not the frame, so only taps on the text fire it.
            tv.setOnClickListener(listener)
        }
    }
}
