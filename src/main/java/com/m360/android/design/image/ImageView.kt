/*
 * Gets a Glide RequestManager for a view, logging and returning null when Glide.with throws
 * IllegalArgumentException.
 */
package com.m360.android.design.image

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import com.m360.mobile.util.log.Logger

fun ImageView.getGlideRequestManager(): RequestManager? {
    return try {
        Glide.with(this)
    } catch (ex: IllegalArgumentException) {
        Logger.e("getGlideRequestManager", ex)
        null
    }
}
