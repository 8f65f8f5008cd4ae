/*
 * Describes a media thumbnail and how to show it in an ImageView. The with… setters change this
 * instance and return it, except withResizedUrl, which returns a resized copy. showInto first
 * turns a colour resource into a colour through the view's context. It then passes a cache key,
 * placeholders and an overlay transformation to loadMediaContent.
 */
package com.m360.android.media.ui.image

import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.OverlayTransformation
import com.m360.mobile.media.ui.image.PlaceholderDrawable
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

internal data class ThumbnailImage(override val mediaContent: MediaContent) : MediaContentImage {

    /**
     * The form MediaThumbnailFactory builds: a public [url], not resized until [withResizedUrl];
     * [updateDate] keys the cached copy, so a changed media is not shown from an earlier version.
     */
    constructor(url: String, updateDate: DateTime?) : this(
        MediaContent(Id<Nothing>(url), MediaContent.Remote(url, null, MediaContent.Remote.Authentication.None), null)
    ) {
        // This runs after the primary constructor's property initialisers, so those initialisers
        // do not reset the value to null.
        this.updateDate = updateDate
    }

    private var updateDate: DateTime? = null
    @ColorRes private var overlayColorResId: Int? = null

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

    /** The overlay of MediaThumbnailFactory: a colour resource, read from the view's context when shown. */
    fun withOverlayResource(@ColorRes colorResId: Int, @DrawableRes drawableResId: Int) = apply {
        this.overlayColorResId = colorResId
        this.overlayIconResId = drawableResId
    }

    /** The image is loaded at the view's size, with the placeholder and overlay set so far. */
    fun withResizedUrl() = copy(mediaContent = mediaContent.copy(remote = mediaContent.remote?.copy(resizing = MediaContent.Resizing.Standard)))
        .also { it.placeholderResId = placeholderResId; it.overlayColor = overlayColor; it.overlayIconResId = overlayIconResId }
        .also { it.updateDate = updateDate; it.overlayColorResId = overlayColorResId }

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // When a colour resource is set, it replaces any colour from withOverlay each time the
        // image is shown.
        overlayColorResId?.let { overlayColor = ContextCompat.getColor(imageView.context, it) }
        imageView.loadMediaContent(mediaContent) {
            // For a URL u and an update time of 1000 ms, the key is u@1000. The same key is used
            // for the memory and disk caches, so a new update date misses both.
            updateDate?.let { date -> "${mediaContent.remote?.url}@${date.millis}".let { memoryCacheKey(it); diskCacheKey(it) } }
            // The same tinted placeholder stands in while loading, when the data is null and when
            // loading fails.
            placeholderResId?.let { placeholderResId ->
                placeholder(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
                fallback(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
                error(PlaceholderDrawable(imageView.context, placeholderResId, overlayColor))
            }
            // No transformation is added without a colour; both overlay setters set the icon id
            // along with it.
            overlayColor?.let { color -> transformations(OverlayTransformation(imageView.context, color, overlayIconResId!!)) }
        }
    }
}
