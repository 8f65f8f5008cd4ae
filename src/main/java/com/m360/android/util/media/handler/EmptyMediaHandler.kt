/*
 * Gives a MediaHandler whose methods produce nothing. URLs are null, preview and player display
 * are no-ops, and the thumbnail calls just return the handler, so callers can still chain them.
 */
package com.m360.android.util.media.handler

import android.content.Context
import android.widget.ImageView

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.ElementThumbnailView
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.design.image.ImageLoadingCallback

/**
 * Declared open so it can be subclassed, and it keeps no state.
 */
open class EmptyMediaHandler : MediaHandler {
    override fun getFullMediaUrl(media: Media): String? {
        return null
    }

    override fun getThumbUrlString(media: SimpleMedia): String? {
        return null
    }

    /**
     * Defers to the interface's default for full Media, so the result there comes from
     * MediaHandler and is not forced to null like the SimpleMedia overload.
     */
    override fun getThumbUrlString(media: Media): String? {
        return super.getThumbUrlString(media)
    }

    override fun startPreview(context: Context, media: Media) {
    }

    override fun symbolOnThumbnail(media: SimpleMedia, mediaView: ElementThumbnailView): MediaHandler {
        return this
    }

    override fun symbolOnThumbnail(media: Media, mediaView: ElementThumbnailView): MediaHandler {
        return this
    }

    override fun displayFullImageWithCallback(
        media: SimpleMedia,
        iv: ImageView,
        callback: ImageLoadingCallback?
    ) {
    }

    override fun displayLinkedMediaInPlayer(media: Media, mediaView: ElementThumbnailView) {
    }
}
