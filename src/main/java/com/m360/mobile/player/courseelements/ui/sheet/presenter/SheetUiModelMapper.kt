/*
 * Builds and updates the sheet screen's view state. map turns a successful element response into
 * Content: it parses the HTML body and derives the media preview, thumbnail, embed frame and
 * button flags. The with* methods return a copy whose media preview has new loading and error
 * fields. Non-content states, and content without a preview, come back unchanged.
 */
package com.m360.mobile.player.courseelements.ui.sheet.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel
import com.m360.mobile.richtext.RichTextParser

class SheetUiModelMapper(
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
    private val richTextParser: RichTextParser,
) {

    fun map(
        response: GetCourseElementInteractor.Response.Success,
    ): SheetUiModel.Content {
        // Requires the response's element to be a Sheet; any other element type fails this cast.
        val courseElement = response.courseElement as CourseElement.Sheet
        val attempt = response.attempt
        return SheetUiModel.Content(
            title = courseElement.title,
            content = richTextParser.parse(rawHtml = courseElement.htmlBody.orEmpty(), isDarkModeEnforced = true),
            mediaPreview = response.media?.let(mediaPreviewUiModelMapper::map),
            mediaImage = response.media
                ?.takeIf { it.mediaType.isVideoOrImage }
                ?.let { mediaThumbnailFactory.getThumbnail(media = it) },
            mediaEmbedFrame = response.media
                ?.takeIf { it.mediaType == MediaType.Embed }
                ?.self,
            showsSharePdfButton = response.getShowsSharePdfButton(),
            isNextEnabled = attempt != null,
            isRetryEnabled = attempt?.options?.isRetryEnabled == true && attempt.result != null,
        )
    }

    /**
     * Returns true only for a downloadable Sheet whose attempt reports isOffline as false; a null
     * attempt or a null isOffline gives false.
     */
    private fun GetCourseElementInteractor.Response.Success.getShowsSharePdfButton(): Boolean {
        val courseElement = courseElement as? CourseElement.Sheet ?: return false
        return courseElement.isDownloadable && this.attempt?.isOffline?.not() == true
    }

    /**
     * Also clears any earlier error, so a new open attempt starts without a stale message.
     */
    fun withMediaLoading(
        uiModel: SheetUiModel,
        isLoading: Boolean,
    ): SheetUiModel = uiModel.withUpdatedMedia {
        it.copy(
            isLoading = isLoading,
            error = null,
        )
    }

    fun withMediaStarted(
        uiModel: SheetUiModel,
        response: GetMediaViewerNavigationInteractor.Response,
    ): SheetUiModel = uiModel.withUpdatedMedia { mediaPreview ->
        mediaPreview.copy(
            isLoading = false,
            error = mediaPreviewUiModelMapper.getMediaError(response = response),
        )
    }

    /**
     * Applies the update only to Content that has a preview; a null preview stays null, and
     * Loading or Error is returned as is.
     */
    private fun SheetUiModel.withUpdatedMedia(
        mediaUpdated: (MediaPreview) -> MediaPreview,
    ): SheetUiModel = when (this) {
        is SheetUiModel.Content -> this.copy(mediaPreview = mediaPreview?.let(mediaUpdated))
        else -> this
    }

    fun withMediaCannotOpen(
        uiModel: SheetUiModel,
    ): SheetUiModel = uiModel.withUpdatedMedia { mediaPreview ->
        mediaPreview.copy(
            isLoading = false,
            error = mediaPreviewUiModelMapper.getMediaCannotOpenError(),
        )
    }
}
