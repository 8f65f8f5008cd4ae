/*
 * Adapts the shared MediaThumbnailFactory to the forum mapper's own MediaThumbnailFactory
 * interface, passing each media through and returning the image the shared factory gives back.
 */
package com.m360.android.util

import com.m360.mobile.forum.ui.forum.presenter.ForumUiModelMapper
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.util.ui.Image

class ForumMediaThumbnailFactory(
    private val mediaThumbnailFactory: MediaThumbnailFactory,
) : ForumUiModelMapper.MediaThumbnailFactory {

    override fun getThumbnail(media: Media): Image {
        return mediaThumbnailFactory.getThumbnail(media = media)
    }
}
