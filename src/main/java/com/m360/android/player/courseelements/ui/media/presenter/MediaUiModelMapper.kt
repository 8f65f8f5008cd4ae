/*
 * Builds and updates the content state of the media screen. map turns a successful load into
 * content with a title and a preview. It adds an embed URL only for EMBED or GOOGLEDOC media, a
 * large image only for video types or IMAGE, and an operate flag only when an attempt exists. The
 * two update functions change only the preview's loading and error fields and return any
 * non-content state unchanged.
 */
package com.m360.android.player.courseelements.ui.media.presenter

import android.content.Context

import com.m360.android.core.network.api.Api
import com.m360.android.media.core.boundary.MediaContentRepository
import com.m360.android.media.core.entity.Media
import com.m360.android.media.ui.mediapreview.model.MediaPreview
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.media.MediaContract

import javax.inject.Inject

internal class MediaUiModelMapper @Inject constructor(
    private val context: Context,
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper,
    private val api: Api,
    private val mediaContentRepository: MediaContentRepository,
) {

    fun map(response: GetCourseElementInteractor.Response.Success): MediaContract.UiModel.Content {
        // Requires a success response carrying media and a MediaElement; otherwise these two lines
        // throw.
        val media = response.media!!
        val title = (response.courseElement as CourseElementEntity.MediaElement).title
        val mediaPreview = mediaPreviewUiModelMapper.map(media)
        val matterportUrl = media.takeIf { it.mediaType in listOf(Media.Type.EMBED, Media.Type.GOOGLEDOC) }?.self
        val largeImage = MediaImage(context, api, mediaContentRepository, media)
            .takeIf { media.mediaType in videoTypes + Media.Type.IMAGE }
        val canOperate = response.attempt != null

        return MediaContract.UiModel.Content(title, mediaPreview, matterportUrl, largeImage, canOperate)
    }

    fun withMediaLoading(uiModel: MediaContract.UiModel, isLoading: Boolean): MediaContract.UiModel {
        // Clearing mediaError here makes a new open attempt hide the error from a previous one.
        return withUpdatedMedia(uiModel) { media -> media.copy(isLoading = isLoading, mediaError = null) }
    }

    fun withMediaStarted(uiModel: MediaContract.UiModel, response: MediaViewerStarter.Response): MediaContract.UiModel {
        return withUpdatedMedia(uiModel) { media ->
            val mediaError = mediaPreviewUiModelMapper.getMediaError(response)
            media.copy(isLoading = false, mediaError = mediaError)
        }
    }

    private fun withUpdatedMedia(
        uiModel: MediaContract.UiModel,
        mediaUpdated: (MediaPreview) -> MediaPreview,
    ): MediaContract.UiModel = if (uiModel is MediaContract.UiModel.Content) {
        val mediaPreview = mediaUpdated(uiModel.mediaPreview)
        uiModel.copy(mediaPreview = mediaPreview)
    } else uiModel
}
