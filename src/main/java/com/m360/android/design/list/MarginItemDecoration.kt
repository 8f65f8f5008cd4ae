/*
 * Adds fixed pixel margins around RecyclerView items, either to every item or only to items whose
 * view type is in a given list. Margins are given as start and end and are mapped to left and
 * right at layout time, following the list's layout direction. A second constructor reads the
 * margins from dimension resources.
 */
package com.m360.android.design.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
    private val start: Int = 0,
    private val top: Int = 0,
    private val end: Int = 0,
    private val bottom: Int = 0,
    private val itemViewTypes: List<Int>? = null,
) : RecyclerView.ItemDecoration() {

    constructor(
        resources: Resources,
        @DimenRes left: Int = 0,
        @DimenRes top: Int = 0,
        @DimenRes right: Int = 0,
        @DimenRes bottom: Int = 0,
        itemViewTypes: List<Int>? = null
    ) : this(
        start = if (left != 0) resources.getDimensionPixelSize(left) else 0,
        top = if (top != 0) resources.getDimensionPixelSize(top) else 0,
        end = if (right != 0) resources.getDimensionPixelSize(right) else 0,
        bottom = if (bottom != 0) resources.getDimensionPixelSize(bottom) else 0,
        itemViewTypes = itemViewTypes
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val isLtr = parent.layoutDirection == View.LAYOUT_DIRECTION_LTR

        // Items whose view type is not listed keep the offsets they already have.
        if (itemViewTypes == null || parent.getChildViewHolder(view).itemViewType in itemViewTypes) {
            // In right-to-left layouts start and end swap sides, so start 8 and end 16 give left
            // 16 and right 8.
            outRect.left = if (isLtr) start else end
            outRect.top = top
            outRect.right = if (isLtr) end else start
            outRect.bottom = bottom
        }
    }
}
