/*
 * Builds and updates the description screen's UI states, passing preview creation and error lookup
 * to MediaPreviewUiModelMapper. withMediaLoading and withMediaStarted both go through
 * withUpdatedMedia, so they change only the preview inside a Content state.
 */
package com.m360.android.player.courseelements.ui.decription.presenter

import com.m360.android.media.core.interactor.LoadMediaInteractor
import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.ui.decription.QuestionDescriptionContract
import com.m360.android.richtext.RichText
import javax.inject.Inject

class QuestionDescriptionUiModelMapper @Inject constructor(
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper
) {

    fun map(description: RichText?, response: LoadMediaInteractor.Response.Success) =
        QuestionDescriptionContract.UiModel.Content(
            description = description,
            mediaPreview = mediaPreviewUiModelMapper.map(response.media)
        )

    /**
     * Clears any earlier media error while it sets the loading flag.
     */
    fun withMediaLoading(uiModel: QuestionDescriptionContract.UiModel, isLoading: Boolean) =
        withUpdatedMedia(uiModel) { it.copy(isLoading = isLoading, mediaError = null) }

    fun withMediaStarted(
        uiModel: QuestionDescriptionContract.UiModel,
        response: MediaViewerStarter.Response
    ) = withUpdatedMedia(uiModel) {
        it.copy(isLoading = false, mediaError = mediaPreviewUiModelMapper.getMediaError(response))
    }

    /**
     * Loading and Error pass through unchanged, as does a Content with a null preview; for
     * example, withMediaLoading on Error returns that same Error.
     */
    private fun withUpdatedMedia(
        uiModel: QuestionDescriptionContract.UiModel,
        mediaUpdated: (MediaPreview) -> MediaPreview
    ) = when (uiModel) {
        is QuestionDescriptionContract.UiModel.Content -> uiModel.copy(
            mediaPreview = uiModel.mediaPreview?.let(mediaUpdated)
        )

        else -> uiModel
    }

}
