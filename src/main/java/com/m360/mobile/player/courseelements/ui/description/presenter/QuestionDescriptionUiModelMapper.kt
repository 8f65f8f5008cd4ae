/*
 * Turns a question description and successfully loaded media into a Content model, then updates
 * that model's preview loading and error state as the user tries to open the media. map decides
 * which single media slot is filled. The three with* methods all go through withUpdatedMedia. They
 * change only the mediaPreview slot, so models whose media sits in the image or embed slot pass
 * through unchanged.
 */
package com.m360.mobile.player.courseelements.ui.description.presenter

import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionUiModel.Content
import com.m360.mobile.richtext.RichText

class QuestionDescriptionUiModelMapper(
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
) {

    /**
     * Exactly one of embedMediaFrame, mediaImage and mediaPreview is non-null. Embed is tested
     * first, so embed media always gets the frame branch whatever isVideoOrImage reports. Any
     * other non-video, non-image type falls through to a preview.
     */
    fun map(
        description: RichText?,
        response: LoadMediaInteractor.Response.Success,
    ): Content =
        if (response.media.mediaType == MediaType.Embed) {
            Content(description = description, embedMediaFrame = response.media.self, mediaPreview = null, mediaImage = null)
        } else if (response.media.mediaType.isVideoOrImage) {
            Content(
                description = description,
                mediaPreview = null,
                mediaImage = mediaThumbnailFactory.getThumbnail(response.media),
                embedMediaFrame = null,
            )
        } else {
            Content(
                description = description,
                mediaPreview = mediaPreviewUiModelMapper.map(response.media),
                mediaImage = null,
                embedMediaFrame = null,
            )
        }

    /**
     * Clearing error here means a new loading attempt hides any earlier failure message.
     */
    fun withMediaLoading(uiModel: QuestionDescriptionUiModel, isLoading: Boolean): QuestionDescriptionUiModel =
        uiModel.withUpdatedMedia { media ->
            media.copy(isLoading = isLoading, error = null)
        }

    /**
     * Loading always ends here. The error is whatever the preview mapper derives from the
     * navigation response.
     */
    fun withMediaStarted(
        uiModel: QuestionDescriptionUiModel,
        response: GetMediaViewerNavigationInteractor.Response,
    ): QuestionDescriptionUiModel = uiModel.withUpdatedMedia { media ->
        media.copy(isLoading = false, error = mediaPreviewUiModelMapper.getMediaError(response))
    }

    fun withMediaCannotOpen(
        uiModel: QuestionDescriptionUiModel,
    ): QuestionDescriptionUiModel = uiModel.withUpdatedMedia { media ->
        media.copy(isLoading = false, error = mediaPreviewUiModelMapper.getMediaCannotOpenError())
    }

    /**
     * Only Content with a non-null mediaPreview changes. Loading, Error and Content without a
     * preview are returned as they are.
     */
    private fun QuestionDescriptionUiModel.withUpdatedMedia(
        mediaUpdated: (MediaPreview) -> MediaPreview,
    ): QuestionDescriptionUiModel = when (this) {
        is Content -> copy(mediaPreview = mediaPreview?.let(mediaUpdated))
        else -> this
    }
}
