/*
 * A listener with one method for each outcome of an image load.
 */
package com.m360.android.design.image

/**
 * Told when an image load ends, one way or the other.
 */
interface ImageLoadingCallback {
    fun onImageLoaded()
    fun onLoadingFailed()
}
