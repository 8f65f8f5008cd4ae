/*
 * RecyclerView helpers for item decorations and for reading a SnapHelper's current position.
 */
package com.m360.android.design.extensions

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.m360.android.design.list.ConditionalDividerItemDecoration
import com.m360.android.design.list.MarginItemDecoration

fun RecyclerView.addMarginForHorizontalScroll(@DimenRes marginRes: Int) {
    this.addItemDecoration(MarginItemDecoration(this.resources, marginRes, marginRes, 0, marginRes))
}


/**
 * Returns NO_POSITION when there is no layout manager or no view to snap to.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun RecyclerView.addInbetweenDivider(drawableResId: Int) {
    // Only LinearLayoutManager layouts get a divider; any other manager returns without adding
    // one.
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: return
    val reversedLayout = (layoutManager as? LinearLayoutManager)?.reverseLayout ?: false

    val divider = ConditionalDividerItemDecoration(context, orientation).apply {
        // A reversed layout skips the value 0, and a normal one skips the last; with 4 children, 0
        // to 2 pass in a normal layout and 1 to 3 in a reversed one.
        setConditionToShowDivider {
            if (reversedLayout) {
                it > 0
            } else {
                it < childCount - 1
            }
        }
        // The drawable is set only when the resource resolves to a non-null drawable.
        context.getDrawable(drawableResId)?.let { drawable -> setDrawable(drawable) }
    }

    this.addItemDecoration(divider)
}
