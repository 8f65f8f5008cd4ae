/*
 * Chooses the thumbnail Image shown for a media item according to its MediaType. A full Media of
 * Image type is shown from its own content, while every other Media, and every SimpleMedia, goes
 * through the SimpleMedia overload. Document-like types get a fixed background colour and a named
 * icon with no fetched picture. Video-like and embed types load a thumbnail from the repository
 * and add a placeholder icon plus a darkening overlay that carries a second icon.
 */
package com.m360.mobile.media.ui.image

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.m360.mobile.design.Colors
import com.m360.mobile.media.R
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.util.ui.Image

class AndroidMediaThumbnailFactory(
    private val mediaContentRepository: MediaContentRepository
) : MediaThumbnailFactory {
    /**
     * Black at alpha 51 of 255, so the overlay covers the thumbnail at about 20% opacity.
     */
    private val blackOverlayColor = Color(0, 0, 0, 51).toArgb()

    /**
     * The when is an exhaustive expression over the enum, so adding a MediaType fails to compile
     * until it is routed here.
     */
    override fun getThumbnail(media: Media): Image {
        return when (media.mediaType) {
            MediaType.Image -> getImage(media)
            // Each of these is converted to a SimpleMedia and resolved by the overload below.
            MediaType.Video,
            MediaType.Slideshare,
            MediaType.Youtube,
            MediaType.Vimeo,
            MediaType.Dailymotion,
            MediaType.Flash,
            MediaType.Word,
            MediaType.Excel,
            MediaType.Powerpoint,
            MediaType.StandardLearningContent,
            MediaType.Scorm,
            MediaType.Cheatsheet,
            MediaType.Pdf,
            MediaType.Googleslides,
            MediaType.Googlesheets,
            MediaType.Googledoc,
            MediaType.Attachment,
            MediaType.Embed -> getThumbnail(media.toSimpleMedia())
        }
    }

    /**
     * Unlike the Media overload, an Image here is shown from the repository thumbnail, not the
     * full content.
     */
    override fun getThumbnail(media: SimpleMedia): Image {
        return when (media.mediaType) {
            // These types fetch nothing and render only a background colour and an icon referenced
            // by name string.
            MediaType.Pdf -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_pdf")
            MediaType.StandardLearningContent,
            MediaType.Scorm -> NoImageThumbnailImage(Colors.backgroundMediaBlue, "ic_scorm")
            MediaType.Cheatsheet -> NoImageThumbnailImage(Colors.backgroundMediaBlue, "ic_cheat_sheet")
            MediaType.Excel -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_excel")
            MediaType.Powerpoint -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_powerpoint")
            MediaType.Word -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_word")
            MediaType.Flash -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_flash")
            MediaType.Googledoc -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_google_docs")
            MediaType.Googlesheets -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_google_sheets")
            MediaType.Googleslides -> NoImageThumbnailImage(Colors.backgroundMediaGray, "ic_google_slides")
            MediaType.Slideshare -> NoImageThumbnailImage(Colors.backgroundMediaWhite, "ic_slideshare")
            MediaType.Attachment -> NoImageThumbnailImage(Colors.backgroundMediaBlue, "ic_attachment")
            // Video sources load a fetched thumbnail, show their platform icon as placeholder and
            // put a play icon over the dark overlay.
            MediaType.Dailymotion -> getThumbnailImage(media).asVideo(R.drawable.ic_dailymotion)
            MediaType.Youtube -> getThumbnailImage(media).asVideo(R.drawable.ic_youtube)
            MediaType.Vimeo -> getThumbnailImage(media).asVideo(R.drawable.ic_vimeo)
            MediaType.Video -> getThumbnailImage(media).asVideo(R.drawable.ic_video)
            // Embed uses the same icon for both the placeholder and the overlay.
            MediaType.Embed -> getThumbnailImage(media).asFile(R.drawable.ic_embedded)
            MediaType.Image -> getThumbnailImage(media)
        }
    }

    private fun getThumbnailImage(media: SimpleMedia): ThumbnailImage {
        return ThumbnailImage(mediaContentRepository.getMediaThumbnail(media))
    }

    /**
     * Used only for full Media of Image type, where the content itself serves as the thumbnail.
     */
    private fun getImage(media: Media): ThumbnailImage {
        return ThumbnailImage(mediaContentRepository.getMediaContent(media))
    }

    /**
     * Placeholder is applied before the overlay; the play icon is shared by all video sources.
     */
    private fun ThumbnailImage.asVideo(sourceIcon: Int): ThumbnailImage {
        return withPlaceholder(sourceIcon)
                .withOverlay(blackOverlayColor, R.drawable.ic_play)
    }

    private fun ThumbnailImage.asFile(iconResId: Int): ThumbnailImage {
        return withPlaceholder(iconResId)
                .withOverlay(blackOverlayColor, iconResId)
    }
}
