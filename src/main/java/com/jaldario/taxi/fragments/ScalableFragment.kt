/*
 * Base fragment that hands view creation to subclasses through createView, and keeps an optional
 * scale factor and a RouteClickListener for them. Subclasses set the scale with setScale; the
 * scaling helpers multiply pixel values and text sizes by it, and a null scale means no scaling.
 * The listener is taken from the host context on attach when that context implements
 * RouteClickListener, can also be set directly by subclasses, and is cleared on detach.
 * applyTextState colours and enables a TextView from active and highlight flags, reading colours
 * through requireContext, so it needs the fragment attached.
 */
package com.jaldario.taxi.fragments

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.callback.RouteClickListener
import com.taptaxi.terminal.R

abstract class ScalableFragment : Fragment() {

    private var scale: Float? = null
    /**
     * Cleared in onDetach, so getListener returns null outside the attached period unless
     * setListener is called again.
     */
    private var listener: RouteClickListener? = null

    protected fun setScale(scale: Float?) {
        this.scale = scale
    }

    abstract fun createView(inflater: LayoutInflater, parent: ViewGroup?): View

    protected fun setListener(listener: RouteClickListener?) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement RouteClickListener, any listener set earlier through
        // setListener is kept.
        if (context is RouteClickListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createView(inflater, container)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    protected fun applyTextState(
        view: TextView?,
        isActive: Boolean,
        highlight: Boolean,
    ) {
        // With a null view the safe calls skip their arguments too, so nothing is evaluated and
        // the method does nothing. Text colour by flags: active and highlight gives et_text,
        // active alone gives inactive_btn_text, highlight alone gives inactive_btn, neither gives
        // inactive_btn_light.
        view?.setTextColor(
            when {
                isActive -> ContextCompat.getColor(
                    requireContext(),
                    if (highlight) {
                        R.color.et_text
                    } else {
                        R.color.inactive_btn_text
                    },
                )

                highlight -> ContextCompat.getColor(requireContext(), R.color.inactive_btn)
                else -> ContextCompat.getColor(requireContext(), R.color.inactive_btn_light)
            },
        )
        view?.setHintTextColor(
            when {
                isActive -> ContextCompat.getColor(requireContext(), R.color.et_hint)
                highlight -> ContextCompat.getColor(requireContext(), R.color.inactive_btn)
                else -> ContextCompat.getColor(requireContext(), R.color.inactive_btn_light)
            },
        )
        // Disabling an inactive view keeps it from taking input, in addition to the greyed
        // colours.
        view?.isEnabled = isActive
    }

    protected fun getScale(): Float? {
        return scale
    }

    // Without a scale the value is returned unchanged.
    protected fun scaleFloat(value: Float): Float {
        // With scale 2.0, an input of 14f returns 28f.
        return scale?.let { it * value } ?: value
    }

    protected fun scaleInt(value: Int): Float {
        // Same result shape as scaleFloat but for Int input: scale 1.5 and value 10 give 15f, no
        // scale gives 10f.
        return if (scale == null) {
            value.toFloat()
        } else {
            scale?.let { value * it } ?: value.toFloat()
        }
    }

    protected fun scaleTextSize(view: TextView?) {
        view ?: return
        // getTextSize is in pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a second sp
        // conversion. Each call multiplies the current size again, so calling twice on one view
        // applies the scale twice.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scaleFloat(view.getTextSize()),
        )
    }

    protected fun getListener(): RouteClickListener? {
        return listener
    }
}
