/*
 * A button that wraps each click listener so that taps arriving less than CLICK_INTERVAL
 * milliseconds after the last handled tap are dropped, with lastClickTime shared across all
 * wrapped calls.
 */
package com.m360.android.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class NoMultiClickButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Starting at zero lets the first click pass, since the current time is far past 1000.
     */
    private var lastClickTime: Long = 0

    override fun setOnClickListener(l: OnClickListener?) {
        if (l != null) {
            super.setOnClickListener { onClick(l, it) }
        } else {
            // Passing null clears the listener outright instead of wrapping it.
            super.setOnClickListener(null)
        }
    }

    // Ignores clicks that come within CLICK_INTERVAL of the last handled one.
    private fun onClick(l: OnClickListener, v: View) {
        // For a tap handled at t, a tap at t+400 is dropped and one at t+1000 passes, because the
        // check is strictly less-than.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
            return
        }

        // The time is recorded before the listener runs, so a listener that takes a while still
        // blocks repeat taps.
        lastClickTime = System.currentTimeMillis()
        l.onClick(v)
    }

    companion object {
        const val CLICK_INTERVAL = 1000L
    }
}
