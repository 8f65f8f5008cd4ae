/*
 * Loads a media item's thumbnail into an ImageView through loadMediaContent. Its builder-style
 * setters must be called before showInto. The placeholder id sets the placeholder, fallback and
 * error drawables, each filled with the overlay color if one is set. The overlay color also adds
 * an OverlayTransformation to the loaded image.
 */
package com.m360.mobile.media.ui.image

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.util.ui.Image
import android.widget.ImageView

internal data class ThumbnailImage(
    override val mediaContent: MediaContent,
) : MediaContentImage {

    /**
     * These vars sit outside the constructor, so the data class's equals, hashCode and copy ignore
     * them.
     */
    var placeholderResId: Int? = null

    var overlayColor: Int? = null
    var overlayIconResId: Int? = null

    fun withPlaceholder(placeholderResId: Int): ThumbnailImage {
        this.placeholderResId = placeholderResId
        return this
    }

    fun withOverlay(@ColorInt overlayColor: Int, @DrawableRes overlayIconResId: Int): ThumbnailImage {
        this.overlayColor = overlayColor
        this.overlayIconResId = overlayIconResId
        return this
    }

    @Suppress("OverrideOnly")
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(mediaContent) {
            placeholderResId?.let {
                placeholder(PlaceholderDrawable(imageView.context, it, overlayColor))
                fallback(PlaceholderDrawable(imageView.context, it, overlayColor))
                error(PlaceholderDrawable(imageView.context, it, overlayColor))
            }
            overlayColor?.let {
                // The !! holds only when the overlay was set through withOverlay, which assigns
                // the color and the icon together.
                transformations(OverlayTransformation(imageView.context, it, overlayIconResId!!))
            }
        }
    }
}
