package com.m360.android.design.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * An [RecyclerView.ItemDecoration] which adds a margin to the items in a [RecyclerView] that uses a
 * [StaggeredGridLayoutManager] layout manager.
 *
 * @param resources used to read resources indicated as arguments.
 * @param left margin added to the left of the items in the first column.
 * @param top margin added to the top of all of the items.
 * @param right margin added to the right of the items in the last column.
 * @param bottom margin added to the bottom of all of the items.
 * @param middle margin added to the left of the items that are not in the first column.
 * @param itemViewTypes view types that get margins, or null for all view types.
 */
open class StaggeredGridMarginItemDecoration(
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private val middle: Int = 0,
    private val itemViewTypes: List<Int>? = null,
) : RecyclerView.ItemDecoration() {

    constructor(
        resources: Resources,
        @DimenRes left: Int = 0,
        @DimenRes top: Int = 0,
        @DimenRes right: Int = 0,
        @DimenRes bottom: Int = 0,
        @DimenRes middle: Int = 0,
        itemViewTypes: List<Int>? = null,
    ) : this(
        left = resources.dimenOrZero(left),
        top = resources.dimenOrZero(top),
        right = resources.dimenOrZero(right),
        bottom = resources.dimenOrZero(bottom),
        middle = resources.dimenOrZero(middle),
        itemViewTypes = itemViewTypes
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A null list applies margins to every item; a non-null list skips views whose type is
        // absent.
        if (itemViewTypes?.contains(parent.getChildViewHolder(view).itemViewType) == false) {
            return
        }

        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        // spanIndex is the column, not the adapter position; for spanCount 3 it runs 0..2.
        val position = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        // Holds the index of the last column, e.g. 2 for a span count of 3.
        val spanCount = layoutManager.spanCount - 1

        outRect.top = top
        outRect.bottom = bottom
        // The first column takes the outer left margin, the others take the gap; with one span the
        // single column gets both left and right.
        outRect.left = if (position == 0) left else middle
        outRect.right = if (position == spanCount) right else 0
    }

    companion object {
        /**
         * 0 is the default meaning no margin, so it is mapped to zero pixels instead of being
         * looked up as a resource.
         */
        private fun Resources.dimenOrZero(@DimenRes id: Int): Int {
            if (id == 0) return 0
            return getDimensionPixelSize(id)
        }
    }
}
