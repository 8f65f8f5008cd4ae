/*
 * Renders a media item's preview picture into an ImageView with Glide, implementing the Image
 * abstraction. showInto first asks the repository for a cached copy of the media file and loads it
 * from disk; without one it loads a remote thumbnail URL built from the media type. Either request
 * is fit-centered, and types listed in videoTypes get a video overlay drawn on top before the
 * request is loaded into the view.
 */
package com.m360.android.player.courseelements.ui.media.presenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.m360.android.core.network.api.Api
import com.m360.android.design.image.OverlayTransformation
import com.m360.android.media.core.boundary.MediaContentRepository
import com.m360.android.media.core.entity.DailymotionMedia
import com.m360.android.media.core.entity.ImageMedia
import com.m360.android.media.core.entity.Media
import com.m360.android.media.core.entity.VideoMedia
import com.m360.android.media.core.entity.YoutubeMedia
import com.m360.android.player.R
import com.m360.mobile.util.ui.Image
import java.io.File

internal class MediaImage(
    private val context: Context,
    private val api: Api,
    private val mediaContentRepository: MediaContentRepository,
    private val media: Media,
) : Image {

    override fun showInto(imageView: ImageView) {
        // The lookup is keyed by media id and extension; a failed Result means no usable local
        // file, which selects the URL path.
        val localMedia = mediaContentRepository.getCachedMediaContent(media.id, media.extension)

        // Prefer the cached file; fall back to the remote image when nothing is cached
        localMedia
            .fold(
                onSuccess = {
                    Result.success(getGlideFromFile(imageView, it))
                },
                onFailure = {
                    Result.success(getGlideFromUrl(imageView, getImageUrl()))
                },
            )
            .onSuccess { requestBuilder ->
                var request = requestBuilder.fitCenter()

                // Both fold branches wrap a success, so this block always runs; an exception
                // thrown by getImageUrl escapes the fold and leaves showInto instead.
                if (media.mediaType in videoTypes) {
                    request = request.transform(
                        OverlayTransformation(
                            ContextCompat.getDrawable(context, R.drawable.ic_video_overlay)!!,
                        ),
                    )
                }

                request.into(imageView)
            }
    }

    private fun getGlideFromFile(
        imageView: ImageView,
        file: File,
    ): RequestBuilder<Drawable> =
        Glide
            .with(imageView)
            .load(file)

    private fun getGlideFromUrl(
        imageView: ImageView,
        url: String,
    ): RequestBuilder<Drawable> =
        Glide
            .with(imageView)
            .load(url)

    /**
     * Image, video and Vimeo types build the URL from the media API base, media id and company id.
     * YouTube and Dailymotion derive the thumbnail from self, passing an empty string when it is
     * null. Any other type throws IllegalArgumentException.
     */
    private fun getImageUrl() =
        when (media.mediaType) {
            Media.Type.IMAGE -> ImageMedia.getImageUrl(api.mediaApiUrl, media.id, media.companyId)
            Media.Type.VIDEO, Media.Type.VIMEO -> VideoMedia.getImageUrl(api.mediaApiUrl, media.id, media.companyId)
            Media.Type.YOUTUBE -> YoutubeMedia.getThumbnailUrl(media.self.orEmpty())
            Media.Type.DAILYMOTION -> DailymotionMedia.getThumbnailUrl(media.self.orEmpty())
            else -> throw IllegalArgumentException("Illegal media type : ${media.mediaType}")
        }
}
