/*
 * Snaps by top edge in two steps: findSnapView picks the attached child whose top is nearest the
 * padded top, and calculateDistanceToFinalSnap scrolls by that gap, vertically only.
 */
package com.m360.android.player.correction.ui.view

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the correction pages by their top edge rather than their centre, so a page taller than
 * the screen settles with its beginning visible.
 */
internal class CorrectionSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        val helper = OrientationHelper.createVerticalHelper(layoutManager)
        // Example: a top at 120 with top padding 20 gives {0, 100}, moving the child up 100
        // pixels; a negative gap moves it down.
        return intArrayOf(0, helper.getDecoratedStart(targetView) - helper.startAfterPadding)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = OrientationHelper.createVerticalHelper(layoutManager)
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        // Ties keep the earlier child; with no children the result is null and no snap happens.
        for (index in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(index) ?: continue
            val distance = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }
}
