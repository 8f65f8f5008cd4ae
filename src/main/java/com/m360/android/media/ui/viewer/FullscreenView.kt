/*
 * A black, full-screen frame layout that swallows all touch events, so views beneath it get no
 * input; it can only be built with a WebViewerActivity.
 */
package com.m360.android.media.ui.viewer

import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

internal class FullscreenView(context: WebViewerActivity) : FrameLayout(context) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
    }

    // Consumes every touch so nothing underneath receives it.
    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true
    }
}
