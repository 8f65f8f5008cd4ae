/*
 * Turns a successful course-element response for a sheet into the sheet screen's content model,
 * then patches only its media preview while a media viewer loads or starts. Both update methods go
 * through one helper that leaves non-content models untouched and skips the update when there is
 * no media, so they can be called in any screen state.
 */
package com.m360.android.player.courseelements.ui.sheet.presenter

import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.sheet.SheetContract
import com.m360.android.richtext.RichText
import javax.inject.Inject

internal class SheetUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper
) {

    fun map(response: GetCourseElementInteractor.Response.Success): SheetContract.UiModel.Content {
        // The cast throws ClassCastException for any element other than a Sheet, so only sheet
        // responses may be passed here.
        val sheet = response.courseElement as CourseElementEntity.Sheet
        // Next is enabled only when the response carries an attempt; a missing body or media
        // leaves that section null.
        return SheetContract.UiModel.Content(
            title = sheet.title,
            content = sheet.htmlBody?.let { descriptionAndMediaUiModelMapper.map(it) },
            media = response.media?.let { mediaPreviewUiModelMapper.map(it) },
            isNextEnabled = response.attempt != null
        )
    }

    fun withMediaLoading(uiModel: SheetContract.UiModel, isLoading: Boolean) =
        withUpdatedMedia(uiModel) {
            // Clearing the error means a new load hides a failure left by an earlier start.
            it.copy(
                isLoading = isLoading,
                error = null
            )
        }

    fun withMediaStarted(
        uiModel: SheetContract.UiModel,
        response: MediaViewerStarter.Response
    ) =
        withUpdatedMedia(uiModel) {
            // Loading always ends here, and the error is whatever the preview mapper derives from
            // the starter's response.
            it.copy(
                isLoading = false,
                error = mediaPreviewUiModelMapper.getMediaError(response)
            )
        }

    private fun withUpdatedMedia(
        uiModel: SheetContract.UiModel,
        mediaUpdated: (MediaPreview) -> MediaPreview
    ) =
        when (uiModel) {
            is SheetContract.UiModel.Content ->
                uiModel.copy(
                    media = uiModel.media?.let(mediaUpdated)
                )
            else -> uiModel
        }
}
