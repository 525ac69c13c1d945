/*
 * Swipe-only touch callback: dragging is disabled, since it has no drag directions and onMove
 * returns false. Swiping left or right is allowed, and subclasses must supply onSwiped.
 */
package com.jaldario.taxi.ui

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean = false
}
