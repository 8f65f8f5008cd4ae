/*
 * Builds a video thumbnail for a media, choosing the MediaHandler from the media's type.
 * modifiedAt is left null here, so the thumbnail's cache signature falls back to the weekly date.
 */
package com.m360.android.core.training.ui.image

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.MediaHandler
import javax.inject.Inject

class VideoImageFactory @Inject constructor(
    private val mediaHandlerFactory: MediaHandler.Factory,
) {

    fun getVideoThumbnail(media: Media): VideoThumbnail {
        return VideoThumbnail(
            videoImageData = VideoImageData(
                mediaHandler = mediaHandlerFactory.create(media.mediaType),
                media = media,
            ),
        )
    }
}
