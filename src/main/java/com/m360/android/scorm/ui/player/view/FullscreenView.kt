/*
 * Provides a black full-screen layer that consumes every touch that reaches it.
 */
package com.m360.android.scorm.ui.player.view

import android.app.Activity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

internal class FullscreenView(context: Activity) : FrameLayout(context) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
    }

    /**
     * Returning true claims each touch event, so touches do not fall through to views beneath.
     */
    override fun onTouchEvent(evt: MotionEvent) = true
}
