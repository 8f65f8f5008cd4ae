/*
 * RecyclerView helpers. The first finds the layout position of the view a SnapHelper would snap
 * to, or NO_POSITION if there is no layout manager or snap view. The second adds a divider drawn
 * only between the items of a linear list.
 */
@file:JvmName("RecyclerViewKt")

package com.m360.android.util.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.m360.android.design.list.ConditionalDividerItemDecoration

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun RecyclerView.addInbetweenDivider(drawableResId: Int) {
    // Without a LinearLayoutManager there is no orientation to draw along, so no divider is added.
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: return
    val reverse = (layoutManager as? LinearLayoutManager)?.reverseLayout ?: false

    // In a reversed layout position 0 sits last on screen, so the check flips to skip it rather
    // than the highest position.
    val divider = ConditionalDividerItemDecoration(context, orientation).apply {
        // Dividers only go between items, never after the last one in layout order
        setConditionToShowDivider { position ->
            if (reverse) position > 0 else position < childCount - 1
        }
        context.getDrawable(drawableResId)?.let {
            setDrawable(it)
        }
    }
    addItemDecoration(divider)
}
