package com.m360.android.media.ui.image

import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.OverlayTransformation
import com.m360.mobile.media.ui.image.PlaceholderDrawable
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image

private data class ThumbnailImage(override val mediaContent: MediaContent) : MediaContentImage {

    /**
     * These stay null until the matching builder call, and a null value skips that part of the
     * load request.
     */
    var placeholderResId: Int? = null
    var overlayColor: Int? = null
    var overlayIconResId: Int? = null

    fun withPlaceholder(placeholderResId: Int) = apply {
        this.placeholderResId = placeholderResId
    }

    fun withOverlay(@ColorInt overlayColor: Int, @DrawableRes overlayIconResId: Int) = apply {
        this.overlayColor = overlayColor
        this.overlayIconResId = overlayIconResId
    }

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent) {
            placeholderResId?.let { placeholderResId ->
                placeholder(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
                fallback(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
                error(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
            }
            // withOverlay is the only setter of overlayColor and it always sets the icon too, so
            // the non-null assertion holds when a color is present.
            overlayColor?.let { color -> transformations(OverlayTransformation(imageView.context, color, overlayIconResId!!)) }
        }
    }
}
