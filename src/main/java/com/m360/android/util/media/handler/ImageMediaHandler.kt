/*
 * Handles image media. It builds URLs on the handler's mediaApiUrl, opens images in
 * FullScreenImageViewerActivity, and draws the image itself in place of the usual symbol. For
 * thumbnails and player display, adjustViewForImageMedia hides the darkener and logo overlays and
 * returns the background ImageView, which the image is then loaded into. In the player the view is
 * first switched to FIT_CENTER with square corners, then the full image is loaded and a click
 * listener is attached.
 */
package com.m360.android.util.media.handler

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.ElementThumbnailView
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.core.utils.image.toSimpleMedia
import com.m360.android.navigation.player.ui.element.view.preview.FullScreenImageViewerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler
import com.makeramen.roundedimageview.RoundedImageView

class ImageMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {
    override fun getFullMediaUrl(media: Media): String? {
        return "${mediaApiUrl}/${media.url}"
    }

    /**
     * Ignores the thumbnail flag, so previews and thumbnails share one URL. For id 42 in company 7
     * the URL ends in /medias/get/images/42?company=7.
     */
    override fun getMediaPreviewUrl(media: SimpleMedia, thumbnail: Boolean): String? {
        return "${mediaApiUrl}/medias/get/images/${media.id}?company=${media.companyId}"
    }

    /**
     * Passes the intent straight to the callback, built from the media's id, extension and
     * company.
     */
    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        intentCreated(FullScreenImageViewerActivity.newMediaIntent(context, media.id, media.extension, media.company))
    }

    /**
     * The corner radius is reset only when the view is a RoundedImageView. requestLayout applies
     * the scale and corner changes before the image is loaded.
     */
    override fun displayLinkedMediaInPlayer(media: Media, mediaView: ElementThumbnailView) {
        mediaView.backgroundImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        (mediaView.backgroundImageView as? RoundedImageView)?.cornerRadius = 0f
        mediaView.backgroundImageView.requestLayout()

        displayFullImage(mediaView, media)
    }

    /**
     * Loads the image itself, through the base thumbnail method, into the uncovered background
     * view in place of a symbol.
     */
    override fun symbolOnThumbnail(media: SimpleMedia, mediaView: ElementThumbnailView): MediaHandler {
        thumbnail(media, adjustViewForImageMedia(mediaView))
        return this
    }

    /**
     * The overlays are set to INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    private fun adjustViewForImageMedia(mediaView: ElementThumbnailView): ImageView {
        mediaView.apply {
            backgroundDarkener.visibility = View.INVISIBLE
            logoImageView.visibility = View.INVISIBLE
            return backgroundImageView
        }
    }

    /**
     * Loads the image with no callback, then calls setMediaOnClickListener with the same media so
     * the view reacts to taps.
     */
    private fun displayFullImage(mediaView: ElementThumbnailView, media: Media): MediaHandler {
        val view = adjustViewForImageMedia(mediaView)
        displayFullImageWithCallback(media.toSimpleMedia(), view, null)
        setMediaOnClickListener(mediaView, media)
        return this
    }

    override fun getBackgroundColor(): Int {
        return R.color.doc_background_img
    }

    override fun getSymbol(media: SimpleMedia): Int {
        return R.drawable.ic_image
    }
}
