/*
 * Drives reordering for ItemTouchHelper. It allows vertical drags only and hands every step of a
 * drag to the listener as a pair of adapter positions.
 */
package com.m360.android.player.page.questions.order

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Items move up and down only, and only when a drag is started on purpose (from the item's
 * handle): no long press, no swipe. Each step of a drag reports the two adapter positions.
 */
internal class DragItemTouchCallback : ItemTouchHelper.Callback() {

    private var onItemMovedListener: ((fromPosition: Int, toPosition: Int) -> Unit)? = null

    fun setOnItemMovedListener(listener: (fromPosition: Int, toPosition: Int) -> Unit) {
        onItemMovedListener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Positions are passed as they stand. For example, dragging the first row below the second
        // reports (0, 1), then (1, 2) if the drag goes on.
        onItemMovedListener?.invoke(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false
}
