/*
 * Maps a media item to the Image that draws its thumbnail, choosing by media type. Server-hosted
 * videos, images, PDFs and document-like types get a ThumbnailImage whose URL joins the injected
 * Api's media base URL with the media id and company id. YouTube and Dailymotion get a URL on
 * those services keyed by media.self. The remaining types get a flat colored tile with an icon and
 * need no download. The private helpers share the base URL and add the placeholder, overlay and
 * resize steps for their groups.
 */
package com.m360.android.media.ui.image

import androidx.annotation.DrawableRes
import com.m360.android.core.network.api.Api
import com.m360.android.media.core.entity.Media
import com.m360.android.media.ui.R
import com.m360.mobile.util.ui.Image

import javax.inject.Inject

class MediaThumbnailFactory @Inject constructor(api: Api) {

    /**
     * Read once at construction, so every URL this factory builds later uses the value the Api
     * held at that moment.
     */
    private val mediaApiUrl : String = api.mediaApiUrl

    fun getThumbnail(media: Media): Image = with(media) {
        // The when is the function's result and has no else branch, so each Media.Type value needs
        // its own case here.
        when(media.mediaType) {
            // URLs on the external video hosts skip withResizedUrl, unlike the media-server URLs
            // below.
            Media.Type.YOUTUBE -> getVideoThumbnailImage(media,"https://img.youtube.com/vi/${media.self}/0.jpg")
            Media.Type.DAILYMOTION -> getVideoThumbnailImage(media,"http://www.dailymotion.com/thumbnail/video/${media.self}")
            Media.Type.VIMEO,
            Media.Type.VIDEO -> getVideoThumbnailImage(media)
            Media.Type.IMAGE -> {
                ThumbnailImage("${mediaApiUrl}/medias/get/images/${media.id}?company=${media.companyId}", updateDate = media.modifiedAt)
                    .withResizedUrl()
            }
            Media.Type.PDF -> {
                ThumbnailImage("${mediaApiUrl}/medias/get/pdf/${media.id}?company=${media.companyId}&thumbnail=true", updateDate = media.modifiedAt)
                    .withResizedUrl()
            }
            Media.Type.SLIDESHOW -> {
                getFileThumbnailImage(media = media, iconResId = R.drawable.ic_dots)
            }
            Media.Type.WORD -> getFileThumbnailImage(media, iconResId = R.drawable.ic_word)
            Media.Type.EXCEL -> getFileThumbnailImage(media, iconResId = R.drawable.ic_excel)
            Media.Type.FLASH -> NoImageThumbnailImage(backgroundColorResId = R.color.doc_background_swf, iconResId = R.drawable.ic_flash)
            Media.Type.SCORM -> NoImageThumbnailImage(backgroundColorResId = R.color.doc_background_sco, iconResId = R.drawable.ic_scorm)
            Media.Type.EMBED -> NoImageThumbnailImage(backgroundColorResId = R.color.doc_background_doc, iconResId = R.drawable.ic_doc_embed)
            Media.Type.ATTACHMENT -> getFileThumbnailImage(media, iconResId = R.drawable.ic_dots)
            Media.Type.GOOGLEDOC -> NoImageThumbnailImage(backgroundColorResId = R.color.doc_background_plus, iconResId = R.drawable.ic_drive)
            Media.Type.SLIDESHARE -> NoImageThumbnailImage(backgroundColorResId = R.color.doc_background_doc, iconResId = R.drawable.ic_dots)
        }
    }

    /**
     * Used for Vimeo and uploaded videos: the thumbnail is fetched from the media server rather
     * than the video host, then it gets the same play placeholder and overlay as the other videos.
     */
    private fun getVideoThumbnailImage(media: Media) = getVideoThumbnailImage(
            media,
            "${mediaApiUrl}/medias/get/videos/${media.id}?company=${media.companyId}&thumbnail=true"
    ).withResizedUrl()

    private fun getVideoThumbnailImage(media: Media, url: String) : ThumbnailImage {
        return ThumbnailImage(url, updateDate = media.modifiedAt)
            .withPlaceholder(R.drawable.ic_play)
            .withOverlayResource(colorResId = R.color.transparentBlack_33, drawableResId = R.drawable.ic_play)
    }

    private fun getFileThumbnailImage(media: Media, @DrawableRes iconResId: Int) =
            ThumbnailImage("${mediaApiUrl}/medias/get/slideshow/${media.id}?company=${media.companyId}&thumbnail=true", updateDate = media.modifiedAt)
                    .withPlaceholder(iconResId)
                    .withOverlayResource(colorResId = R.color.transparentBlack_33, drawableResId = iconResId)
                    .withResizedUrl()
}
