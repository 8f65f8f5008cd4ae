/*
 * Glide request listener for PictureDrawable loads that changes the layer type of the ImageView
 * behind the target. Targets that are not ImageViewTargets are left untouched. Both callbacks
 * return false, so Glide still does its own handling afterwards: it shows the resource or the
 * error placeholder.
 */
package com.m360.mobile.design.image

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * An SVG decoded as a PictureDrawable draws only on a software layer: the target view gets one
 * when the picture is ready, and its default layer back when the load fails.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    /**
     * LAYER_TYPE_NONE with a null paint removes the software layer that an earlier successful load
     * into the same view may have set.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean,
    ): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    /**
     * The view is switched to software before Glide sets the drawable, since this callback runs
     * ahead of the default handling that the false return allows.
     */
    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
