/*
 * A ViewPager that shrinks its height as the first AppBarLayout child of its CoordinatorLayout
 * parent collapses. Attaching to the window registers an offset listener that stores the app bar
 * offset and requests a new layout. Each measure then subtracts the app bar's scroll range plus
 * that offset from the given height.
 */
package com.m360.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout

class DynamicHeightViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    var offset: Int = 0
    private lateinit var appBarLayout: AppBarLayout
    private var initialOffset: Int = -1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // The scroll range is read once, at the first measure, and needs onAttachedToWindow to
        // have set appBarLayout first.
        if(initialOffset < 0) {
            initialOffset = appBarLayout.totalScrollRange
        }
        // The offset runs from 0 down to minus the scroll range; with height 1000 and range 200,
        // an expanded bar gives 800 and a fully collapsed one gives 1000.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height - (initialOffset + offset), View.MeasureSpec.getMode(heightMeasureSpec)))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initAppBarLayout()
    }

    private fun initAppBarLayout() {
        appBarLayout = (parent as CoordinatorLayout).getChildAt(0) as AppBarLayout
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            offset = verticalOffset
            requestLayout()
        }
    }
}
