/*
 * Shows one order row in a list and wires its click to the callback given to the constructor. bind
 * skips wrappers that hold no order and picks font weights by whether the order is a BridgeOrder.
 * It passes colours, icons and layout to OrderItemStyler, then scales the text once per recycled
 * view. When the wrapper is flagged new, it pulses the background layer and clears the flag, so
 * the pulse plays only once per wrapper.
 */
package com.jaldario.taxi.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.jaldario.data.DetailedOrderWrapper
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.data.DetailedOrder
import com.jaldario.taxi.utils.OrderItemStyler
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R

class OrderViewHolder(
    view: View,
    private val compact: Boolean,
    private val markUpPercent: Float?,
    type: DetailedOrder.OrderType,
    private val showIcons: Boolean,
    private val showBadge: Boolean,
    click: (DetailedOrder) -> Unit
) : BaseOrderViewHolder(view) {

    private val orderType: DetailedOrder.OrderType = type

    private val onClick: (DetailedOrder) -> Unit = click

    private val addressText: TextView = view.findViewById(R.id.text_address)

    private val timeText: TextView = view.findViewById(R.id.text_time)

    private val placeText: TextView = view.findViewById(R.id.text_place)

    private val priceText: TextView = view.findViewById(R.id.text_price)

    // may be absent from the layout
    private val priceMarkUpText: TextView? = view.findViewById(R.id.text_price_mark_up)

    private val distanceText: TextView = view.findViewById(R.id.text_distance)

    private val iconsWrapper: LinearLayout = view.findViewById(R.id.wrapper_icons)

    private val bgWrapper: View = view.findViewById(R.id.bg_wrapper)

    private val bgAnimWrapper: View = view.findViewById(R.id.bg_anim_wrapper)

    private fun onItemClick(entity: DetailedOrder, view: View) {
        onClick.invoke(entity)
    }

    override fun bind(entityWrapper: DetailedOrderWrapper) {
        val order = entityWrapper.order
        // Returning here leaves the text, styling and click listener from whatever order this
        // holder last showed, since nothing is reset first.
        if (order == null) {
            return
        }
        itemView.setOnClickListener { view -> onItemClick(order, view) }

        // The two weights swap: a BridgeOrder gets a Medium address and Bold place, and any other
        // order gets a Bold address and Medium place.
        val isNew = order is BridgeOrder

        // apply default typeface
        addressText.setTypeface(UiUtils.loadTypeface(
            if (isNew)
                "fonts/Roboto-Medium.ttf"
            else
                "fonts/Roboto-Bold.ttf",
            itemView.context))
        timeText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", itemView.context))
        placeText.setTypeface(UiUtils.loadTypeface(
            if (!isNew)
                "fonts/Roboto-Medium.ttf"
            else
                "fonts/Roboto-Bold.ttf",
            itemView.context))
        distanceText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", itemView.context))
        priceText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", itemView.context))
        priceMarkUpText?.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", itemView.context))

        OrderItemStyler.bindOrderView(itemView.context,
            bgWrapper, bgAnimWrapper, addressText, timeText, placeText,
            distanceText, iconsWrapper, priceText, priceMarkUpText, order, orderType,
            showIcons, showBadge, compact
        )

        val tag = addressText.tag
        // The tag is read defensively: a non-Boolean tag throws on the cast and counts as not
        // scaled, as does a null or false tag, so scaling runs and the tag becomes true.
        val alreadyScaled: Boolean = if (tag != null) {
            try {
                tag as Boolean
            } catch (ex: Exception) {
                false
            }
        } else {
            false
        }
        // The scaling runs only on the first bind of these views, and the single tag on
        // addressText records it for all six.
        if (!alreadyScaled) {
            TextFormatUtils.scaleTextView(addressText, markUpPercent)
            TextFormatUtils.scaleTextView(timeText, markUpPercent)
            TextFormatUtils.scaleTextView(placeText, markUpPercent)
            TextFormatUtils.scaleTextView(priceText, markUpPercent)
            TextFormatUtils.scaleTextView(priceMarkUpText, markUpPercent)
            TextFormatUtils.scaleTextView(distanceText, markUpPercent)
            addressText.tag = true
        }

        // The animators are built on every bind, but they start only for a wrapper flagged new.
        val animSet = AnimatorSet()
        animSet.setInterpolator(AccelerateDecelerateInterpolator())
        // Each animator plays forward once and then 5 repeats in alternating direction: 6 passes
        // of 700 ms, about 4.2 s, ending on a reverse pass back at 1.0.
        val scaleX = ObjectAnimator.ofFloat(bgAnimWrapper, "ScaleX",
            1.0f, 1.1f)
        scaleX.setRepeatCount(5)
        scaleX.setRepeatMode(ValueAnimator.REVERSE)
        scaleX.setDuration(700L)

        val scaleY = ObjectAnimator.ofFloat(bgAnimWrapper, "ScaleY",
            1.0f, 1.15f)
        scaleY.setRepeatCount(5)
        scaleY.setRepeatMode(ValueAnimator.REVERSE)
        scaleY.setDuration(700L)

        val fade = ObjectAnimator.ofFloat(bgAnimWrapper, "Alpha",
            1.0f, 0.4f)
        fade.setRepeatCount(5)
        fade.setRepeatMode(ValueAnimator.REVERSE)
        fade.setDuration(700L)

        val animations: List<Animator> = listOf(scaleX, scaleY, fade)

        if (entityWrapper.new) {
            // The flag is cleared before starting, so rebinding the same wrapper, for example
            // after scrolling back, does not replay the pulse.
            entityWrapper.new = false
            animSet.playTogether(animations)
            animSet.start()
        }
    }
}
