package com.m360.android.design.image

import android.widget.ImageView

import com.m360.mobile.util.log.Logger

/**
 * Returns null instead of throwing, so callers must handle a missing request manager.
 */
fun ImageView.getGlideRequestManager(): GlideRequests? {
    return try {
        GlideApp.with(this)
    } catch (ex: IllegalArgumentException) {
        // Glide throws IllegalArgumentException here, typically when the view's activity is
        // already destroyed.
        Logger.e("getGlideRequestManager", ex)
        null
    }
}
