/*
 * Moves a decoration view along with the first RecyclerView in a CoordinatorLayout to create a
 * parallax effect. Scroll deltas come from two sources: the RecyclerView's scroll listener and
 * changes to its top position. Both pass through scroll, which shifts the view by a share of the
 * delta, adds that shift to scrollOffset and rotates the view. onLayoutChild applies the added-up
 * offset again, so a relayout keeps the view where scrolling left it.
 */
package com.m360.android.navigation.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R

class DecorationBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private val translationRatio: Float
    private val rotationRatio: Float
    /**
     * A value of -1 means no top has been recorded yet, so the first onDependentViewChanged only
     * records the position.
     */
    private var lastTop = -1
    /**
     * Running total of the pixel offsets applied by scroll, used by onLayoutChild to place the
     * view again.
     */
    private var scrollOffset = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CourseDecoration)
        // Both ratios are read by index from the CourseDecoration styleable. By default the view
        // moves exactly with the content and does not rotate.
        translationRatio = array.getFloat(1, 1f)
        rotationRatio = array.getFloat(0, 0f)

        array.recycle()
    }

    /**
     * The scroll listener is attached to the first RecyclerView checked and is never replaced. Any
     * RecyclerView is reported as a dependency.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is RecyclerView &&
            if (scrollListener == null) {
                ScrollListener(child).also {
                    dependency.addOnScrollListener(it)
                    scrollListener = it
                }
                true
            } else {
                true
            }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams

        // Example: a RecyclerView top of 100, a topMargin of 16 and a scrollOffset of -40 give a
        // top of 76.
        val top = getRecyclerView(parent).top + layoutParams.topMargin + scrollOffset

        // Gravity that places the view against the right edge in the current layout direction
        val expectedGravity = if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            Gravity.START
        } else {
            Gravity.END
        }

        // The gravity must equal START or END exactly. Any other gravity falls through to
        // left-edge placement.
        if (layoutParams.gravity == expectedGravity) {
            val right = parent.width - layoutParams.rightMargin
            val left = right - child.measuredWidth
            child.layout(left, top, right, top + child.measuredHeight)
        } else {
            val left = layoutParams.leftMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
        return true
    }

    private inner class ScrollListener(
        private val view: View
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The sign is flipped so that content scrolling up (positive dy) moves the decoration
            // up.
            this@DecorationBehavior.scroll(view, -dy)
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val top = dependency.top
        if (lastTop != -1) {
            val dy = top - lastTop
            scroll(child, dy)
        }
        lastTop = top
        return true
    }

    private fun scroll(view: View, dy: Int) {
        // Example: a dy of -30 at a ratio of 0.5 gives -15. Truncation means that a dy of 1 at 0.5
        // moves nothing.
        val offset = (dy * translationRatio).toInt()
        ViewCompat.offsetTopAndBottom(view, offset)
        scrollOffset += offset
        // Rotation uses the untruncated delta, so it keeps growing even when the offset rounds to
        // zero.
        view.rotation += dy * rotationRatio
    }

    private fun getRecyclerView(coordinatorLayout: CoordinatorLayout): RecyclerView {
        // Throws NoSuchElementException if the layout has no RecyclerView child.
        return coordinatorLayout.children.filterIsInstance<RecyclerView>().first()
    }
}
