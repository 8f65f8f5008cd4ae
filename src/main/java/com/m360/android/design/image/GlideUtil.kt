/*
 * Turns an optional ImageLoadingCallback into a Glide RequestListener<Drawable> that reports how
 * each load ended. Both handlers return false, so the callback only observes and Glide keeps
 * control of what the target shows.
 */
package com.m360.android.design.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

private const val REQUEST_TIMEOUT: Int = 10_000

object GlideUtil {
    /**
     * A Glide listener that tells the callback how the load into imageView ended; Glide still sets
     * the image or the error drawable itself.
     */
    @Suppress("UNUSED_PARAMETER")
    fun callbackToListener(callback: ImageLoadingCallback?, imageView: ImageView): RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                callback?.onLoadingFailed()
                // Returning false leaves the failure unconsumed, so Glide still applies its own
                // error handling to the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                callback?.onImageLoaded()
                // Also false, so Glide still sets the ready drawable on the target after the
                // callback runs.
                return false
            }
        }
}
