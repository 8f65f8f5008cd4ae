/*
 * Adds a fixed top gap above each section header row in a RecyclerView, except the first row, so
 * headers sit apart from the content above them.
 */
package com.m360.android.design

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

internal class SectionHeaderMarginItemDecoration(
    resources: Resources,
    private val headerItemType: Int,
    @DimenRes sectionHeaderTopId: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * A resource id of 0 means no gap, and no resource lookup is made.
     */
    private val sectionHeaderTop = if (sectionHeaderTopId == 0) 0 else resources.getDimensionPixelSize(sectionHeaderTopId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Views with no adapter position report -1, so they get no gap either.
        val position = parent.getChildAdapterPosition(view)
        // The first position gets no top margin
        if (position > 0) {
            // Header
            if (parent.adapter?.getItemViewType(position) == headerItemType) {
                outRect.top = sectionHeaderTop
            }
        }
    }
}
