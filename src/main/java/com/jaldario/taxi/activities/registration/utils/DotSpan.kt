/*
 * Replaces a run of text with the same characters preceded by a dot, drawn in a single drawText
 * call at the span's origin.
 */
package com.jaldario.taxi.activities.registration.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

// Draws the spanned text prefixed with a dot
class DotSpan : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        // y is the baseline Android passes in, so the dot and the text sit on the surrounding
        // line's baseline rather than its top.
        canvas.drawText(".${text?.subSequence(start, end)}", x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // The width is the dot's width plus the spanned text's width, truncated to Int; fm is left
        // unchanged, so the line keeps the paint's own height.
        return (paint.measureText(".", 0, 1) + paint.measureText(text, start, end)).toInt()
    }
}
