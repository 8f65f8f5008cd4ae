/*
 * Turns media load results into MediaPreview display models and maps viewer-navigation outcomes to
 * localized error text. The Response overload sends success to the Media overload and failure to a
 * fixed error preview, so both paths yield the same model type.
 */
package com.m360.mobile.media.ui.mediapreview.presenter

import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.image.NoImageThumbnailImage
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.util.ui.Strings

class MediaPreviewUiModelMapper(
    private val thumbnailFactory: MediaThumbnailFactory,
) {

    /* region Media Preview */

    fun map(
        response: LoadMediaInteractor.Response,
        showsShareMediaButton: Boolean = true,
    ): MediaPreview = when (response) {
        is LoadMediaInteractor.Response.Success -> map(response.media, showsShareMediaButton)
        is LoadMediaInteractor.Response.Failure -> mapError()
    }

    /**
     * The share button shows only when the caller allows it, the user may download the media and
     * it is not an image; e.g. a downloadable Pdf with the default true shows it, a downloadable
     * Image never does. A null name becomes an empty string.
     */
    fun map(
        media: Media,
        showsShareMediaButton: Boolean = true,
    ): MediaPreview = MediaPreview(
        id = media.internalMediaId,
        image = thumbnailFactory.getThumbnail(media),
        name = media.name ?: "",
        showsShareMediaButton = showsShareMediaButton && media.isDownloadableByUser && media.mediaType != MediaType.Image,
        mediaType = media.mediaType,
    )

    /**
     * Built with a constant id, a silver placeholder thumbnail and no media type, so the UI can
     * draw it in place of a real preview with the short error text.
     */
    private fun mapError(): MediaPreview = MediaPreview(
        id = Id("error"),
        image = NoImageThumbnailImage(Colors.onBackgroundSilver),
        name = "",
        showsShareMediaButton = false,
        mediaType = null,
        error = Strings["media_preview_error_short"],
    )

    /**
     * Returns null on success so a non-null value is the message to show.
     */
    fun getMediaError(
        response: GetMediaViewerNavigationInteractor.Response,
    ): String? = when (response) {
        is GetMediaViewerNavigationInteractor.Response.Success -> null
        GetMediaViewerNavigationInteractor.Response.NotViewableOnMobile -> Strings["error_media_not_viewable"]
        GetMediaViewerNavigationInteractor.Response.ShouldBePlayedInAttempt -> Strings["error_media_in_attempt"]
        is GetMediaViewerNavigationInteractor.Response.Failure -> Strings["error_download_file"]
    }

    fun getMediaCannotOpenError() = Strings["error_media_activity_not_found"]

    /* endregion */
}
