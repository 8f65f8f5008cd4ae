/*
 * Gives a container above a RecyclerView a parallax effect. The container moves vertically by half
 * of each scroll delta, and the image of a ModuleView held as its first child slides sideways by a
 * tenth. Deltas come from the RecyclerView's scroll listener and from changes to its top position,
 * and both are routed through scroll.
 */
package com.m360.android.navigation.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.module.ModuleView

class ModuleScrollViewBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    private var lastTop = -1

    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        // The listener is attached to the first RecyclerView checked, even before the child is
        // laid out.
        if (dependency is RecyclerView && scrollListener == null) {
            ScrollListener(child).also {
                dependency.addOnScrollListener(it)
                scrollListener = it
            }
        }
        // The RecyclerView counts as a dependency only once the child has been laid out.
        return dependency is RecyclerView && child.isLaidOut
    }

    private inner class ScrollListener(
        private val view: ViewGroup
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            this@ModuleScrollViewBehavior.scroll(view, -dy)
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        val top = dependency.top
        // A value of -1 means no earlier top exists, so the first call only records the position.
        if (lastTop != -1) {
            val dy = top - lastTop
            scroll(child, dy)
        }
        lastTop = top
        return true
    }

    private fun scroll(view: ViewGroup, dy: Int) {
        // Example: a dy of -30 moves the container by -15 px. A dy of 1 truncates to 0.
        ViewCompat.offsetTopAndBottom(view, (dy * PARALLAX_VERTICAL_RATIO).toInt())
        val child = view.getChildAt(0)
        if (child is ModuleView) {
            val imageView = child.imageView
            // The translation adds up across calls and is never reset; a dy of -30 shifts the
            // image by -3 px.
            imageView.translationX += dy * PARALLAX_HORIZONTAL_RATIO
        }
    }

    companion object {
        private const val PARALLAX_VERTICAL_RATIO = 0.5f
        private const val PARALLAX_HORIZONTAL_RATIO = 0.1f
    }
}
