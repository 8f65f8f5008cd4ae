/*
 * Turns a successful media load into a Content model. Embed media keep their self value as the
 * frame string, and every other type goes through the preview mapper.
 */
package com.m360.mobile.richtext

import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper

class RichTextMediaUiModelMapper(
    private val mediaPreviewUiModelMapper: MediaPreviewUiModelMapper
) {
    fun map(response: LoadMediaInteractor.Response.Success) =
        if (response.media.mediaType == MediaType.Embed) {
            RichTextMediaUiModel.Content(
                response.media.id,
                embedMediaFrame = response.media.self,
            )
        } else {
            RichTextMediaUiModel.Content(
                response.media.id,
                mediaPreview = mediaPreviewUiModelMapper.map(response.media),
            )
        }
}
