package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import kotlin.math.abs

/**
* A custom behavior to resize the view with the AppBarLayout or CollapsingToolBarLayout .
 *
 */
class AppBarLayoutResizeScrollingViewBehavior(context: Context?, attrs: AttributeSet?)
    : AppBarLayout.ScrollingViewBehavior(context,attrs)
{
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Forces a fresh layout pass on every AppBarLayout change so the child is resized, not
        // just offset, as the bar collapses or expands.
        child.requestLayout()
        return super.onDependentViewChanged(parent, child, dependency)
    }
    /**
     * The scroll range: the absolute top offset of an AppBarLayout, 0 for any other view.
     */
    protected override fun getScrollRange(v: View): Int {
        // Example: an AppBarLayout scrolled up by 120 px has top = -120, giving a range of 120.
        return (v as? AppBarLayout)?.let{abs(it.top)} ?: 0
    }
}
