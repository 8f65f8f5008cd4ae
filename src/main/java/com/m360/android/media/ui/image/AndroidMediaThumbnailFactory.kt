/*
 * Builds the Image shown as a media item's thumbnail, chosen by its media type. A full Media of
 * type Image loads its full content, and every other Media is turned into a SimpleMedia and sent
 * to the second overload. Image, video and embed types load a thumbnail from the repository, and
 * video and embed types also get a placeholder icon and a dimmed overlay. The other types get a
 * NoImageThumbnailImage with a fixed background color and icon name, and make no repository call.
 */
package com.m360.android.media.ui.image

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.m360.android.media.ui.R
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.image.NoImageThumbnailImage
import com.m360.mobile.util.ui.Image

class AndroidMediaThumbnailFactory(
    private val mediaContentRepository: MediaContentRepository,
) : MediaThumbnailFactory {

    // Black at 20% opacity
    private val blackOverlayColor = Color(0x00, 0x00, 0x00, 0x33).toArgb()

    /**
     * Only Media of type Image uses getMediaContent, so the real picture is shown. Any other type,
     * such as a Video, goes through toSimpleMedia and ends in the matching branch below.
     */
    override fun getThumbnail(media: Media): Image = when (media.mediaType) {
        MediaType.Image -> getImage(media)
        else -> getThumbnail(media.toSimpleMedia())
    }

    /**
     * This when has no else branch, so it must cover every MediaType; a new type needs its own
     * branch here or the code won't compile.
     */
    override fun getThumbnail(media: SimpleMedia): Image = when (media.mediaType) {
        MediaType.Attachment -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaBlue,
            iconName = "ic_attachment"
        )

        MediaType.Image -> getThumbnailImage(media)

        // The video providers differ only in their placeholder icon; each of them gets the same
        // ic_play overlay.
        MediaType.Video -> getThumbnailImage(media).asVideo(R.drawable.ic_video)
        MediaType.Youtube -> getThumbnailImage(media).asVideo(R.drawable.ic_youtube)
        MediaType.Dailymotion -> getThumbnailImage(media).asVideo(R.drawable.ic_dailymotion)
        MediaType.Vimeo -> getThumbnailImage(media).asVideo(R.drawable.ic_vimeo)

        // StandardLearningContent and Scorm share one branch and the same icon.
        MediaType.StandardLearningContent,
        MediaType.Scorm,
        -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaBlue,
            iconName = "ic_scorm"
        )

        MediaType.Cheatsheet -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaBlue,
            iconName = "ic_cheat_sheet"
        )

        // Embed uses ic_embedded as both placeholder and overlay icon, where video types overlay
        // ic_play.
        MediaType.Embed -> getThumbnailImage(media).asFile(R.drawable.ic_embedded)

        MediaType.Excel -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_excel"
        )
        MediaType.Googledoc -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_google_docs"
        )
        MediaType.Googlesheets -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_google_sheets"
        )
        MediaType.Googleslides -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_google_slides"
        )
        MediaType.Flash -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_flash"
        )
        MediaType.Pdf -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_pdf"
        )
        MediaType.Powerpoint -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_powerpoint"
        )
        // Slideshare is the only type here on a white background; the other file types use gray.
        MediaType.Slideshare -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaWhite,
            iconName = "ic_slideshare"
        )
        MediaType.Word -> NoImageThumbnailImage(
            backgroundColor = Colors.BackgroundMediaGray,
            iconName = "ic_word"
        )
    }

    /**
     * Loads the thumbnail through getMediaThumbnail, unlike getImage below, which loads the full
     * content.
     */
    private fun getThumbnailImage(media: SimpleMedia) = ThumbnailImage(
        mediaContentRepository.getMediaThumbnail(media)
    )

    private fun getImage(media: Media) = ThumbnailImage(
        mediaContentRepository.getMediaContent(media)
    )

    /**
     * Sets the placeholder first, then adds the 20% black overlay with a play icon.
     */
    private fun ThumbnailImage.asVideo(@DrawableRes sourceIcon: Int) =
        withPlaceholder(sourceIcon).withOverlay(blackOverlayColor, R.drawable.ic_play)

    private fun ThumbnailImage.asFile(@DrawableRes iconResId: Int) =
        withPlaceholder(iconResId).withOverlay(blackOverlayColor, iconResId)
}
