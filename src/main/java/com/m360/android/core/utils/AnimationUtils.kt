/*
 * Holds view animations. expand measures the view's natural height and then animates its layout
 * height up to that value.
 */
package com.m360.android.core.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

object AnimationUtils {

    /** Shows a hidden view by growing its height from zero to the height its content needs. */
    fun expand(view: View) {
        // Measuring against the parent's width lets wrapping content report its real height. With
        // no parent, or a parent of zero width, the width is left unspecified.
        val width = (view.parent as? View)?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, if (width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        ValueAnimator.ofInt(0, targetHeight).apply {
            duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener {
                // On the last frame the height goes back to wrap_content, so later content changes
                // can resize the view instead of keeping the measured number.
                view.layoutParams.height =
                    if (it.animatedFraction < 1f) it.animatedValue as Int else ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        }.start()
    }
}
