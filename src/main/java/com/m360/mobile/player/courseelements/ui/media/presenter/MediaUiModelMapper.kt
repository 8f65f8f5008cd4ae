/*
 * Builds and updates the media screen's content model. map turns a successful element load into
 * Content. The two with-functions rewrite only the media preview of an existing Content and leave
 * other states as they are.
 */
package com.m360.mobile.player.courseelements.ui.media.presenter

import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.media.MediaUiModel

class MediaUiModelMapper(
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
) {
    fun map(response: GetCourseElementInteractor.Response.Success): MediaUiModel.Content {
        // The !! requires the success response to carry media; a null media throws here.
        val media = response.media!!
        val selfUrl = media.self

        // The title prefers the attempt element whose raw id equals the media's raw id and falls
        // back to the media name. Next needs an attempt, and retry needs an attempt whose options
        // enable retry and that already has a result.
        return MediaUiModel.Content(
            title = response.attempt?.elements
                ?.find { it.id.raw == media.id.raw }
                ?.name
                ?: media.name,
            mediaPreview = mediaPreviewUiModelMapper.map(media),
            isNextEnabled = response.attempt != null,
            embedMediaFrame = selfUrl.takeIf {
                // The self URL becomes an embed frame only for Embed and Googledoc media; every
                // other type gets null.
                media.mediaType == MediaType.Embed || media.mediaType == MediaType.Googledoc
            },
            image = mediaThumbnailFactory.getThumbnail(media)
                ?.takeIf { media.mediaType.isVideoOrImage },
            isForumEnabled = media.mediaType != MediaType.Scorm,
            isRetryEnabled = response.attempt
                ?.let { it.options?.isRetryEnabled == true && it.result != null }
                ?: false,
        )
    }

    fun withMediaLoading(uiModel: MediaUiModel, isLoading: Boolean) =
        uiModel.updated { mediaPreview ->
            mediaPreview.copy(
                isLoading = isLoading,
                error = null,
            )
        }

    fun withMediaStarted(
        uiModel: MediaUiModel,
        response: GetMediaViewerNavigationInteractor.Response,
    ) =
        uiModel.updated { mediaPreview ->
            mediaPreview.copy(
                isLoading = false,
                error = mediaPreviewUiModelMapper.getMediaError(response),
            )
        }

    /**
     * Loading and Error pass through unchanged, so preview updates made before content is shown
     * are dropped.
     */
    private fun MediaUiModel.updated(mediaUpdated: (MediaPreview) -> MediaPreview): MediaUiModel {

        return when (this) {
            is MediaUiModel.Content -> copy(mediaPreview = mediaUpdated(mediaPreview))
            else -> this
        }
    }
}
