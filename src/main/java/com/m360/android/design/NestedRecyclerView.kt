/*
 * A RecyclerView acting as nested-scroll parent for vertical scrolls only, taking up the distance
 * its child leaves.
 */
package com.m360.android.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose items may scroll themselves: an item's vertical scroll goes to the item
 * first, and what the item cannot scroll moves the list.
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Accepts a nested scroll whenever the vertical axis is among the requested axes.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
        nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // If a child scrolls 30px of a 50px drag, the list scrolls the other 20px.
        if (dyUnconsumed != 0) scrollBy(0, dyUnconsumed)
    }
}
