/*
 * Adds spacing on one chosen side of the first list item only, and leaves every other item's
 * offsets untouched.
 */
package com.jaldario.taxi.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private val edge: Int = TOP
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Any view with a position other than 0 is skipped, including one not yet bound, which
        // reports -1.
        if (position != 0) return
        // An edge value outside 0 to 3 matches no branch, so no spacing is added.
        when (edge) {
            LEFT -> outRect.left = spacing
            TOP -> outRect.top = spacing
            RIGHT -> outRect.right = spacing
            BOTTOM -> outRect.bottom = spacing
        }
    }

    companion object {
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
    }
}
