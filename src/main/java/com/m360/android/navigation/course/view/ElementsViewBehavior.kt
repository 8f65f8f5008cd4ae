/*
 * Moves the elements list by offsets rather than by layout. A vertical nested scroll first shifts
 * the list up and only then lets it scroll. Any downward scroll the list cannot absorb shifts it
 * back down. onLayoutChild records the two bounds and keeps the current shift across layouts, and
 * the scroll hooks read those bounds. from gives outside code the instance attached to a view.
 */
package com.m360.android.navigation.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Lets the course elements list slide up from where the layout puts it ([initialTop]) to the top
 * of the coordinator ([minTop]) before the list scrolls itself, and back down once its content is
 * at the start.
 */
class ElementsViewBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<RecyclerView>(context, attrs) {

    /**
     * -1 marks that no layout has happened yet; after that it holds the top the coordinator gives
     * the list.
     */
    var initialTop = -1
        private set
    var minTop = 0
        private set

    override fun onLayoutChild(parent: CoordinatorLayout, child: RecyclerView, layoutDirection: Int): Boolean {
        // A new layout keeps the offset the list had slid by.
        val offset = if (initialTop == -1) 0 else child.top - initialTop
        // Laying out resets the list to its layout position, so the offset is measured before and
        // reapplied after; for example, initialTop 400 and top 100 give -300.
        parent.onLayoutChild(child, layoutDirection)
        initialTop = child.top
        minTop = parent.paddingTop
        ViewCompat.offsetTopAndBottom(child, offset)
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Scrolling up first moves the list up to minTop.
        if (dy > 0 && child.top > minTop) {
            // Example with minTop 0: top 250 and dy 300 shift the list by 250 and consume 250,
            // leaving 50 for the list to scroll.
            val shift = min(dy, child.top - minTop)
            ViewCompat.offsetTopAndBottom(child, -shift)
            consumed[1] = shift
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // What the list cannot scroll down any more moves it back down to initialTop.
        if (dyUnconsumed < 0 && child.top < initialTop) {
            val shift = min(-dyUnconsumed, initialTop - child.top)
            ViewCompat.offsetTopAndBottom(child, shift)
            // dyUnconsumed is negative here, so subtracting shift records the consumption with the
            // same sign.
            consumed[1] -= shift
        }
    }

    companion object {
        fun from(view: View): ElementsViewBehavior {
            // Throws if the view is not in a CoordinatorLayout or uses another behavior.
            return (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as ElementsViewBehavior
        }
    }
}
