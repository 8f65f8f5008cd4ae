/*
 * Contract for producing a thumbnail Image from either a full Media or a SimpleMedia.
 */
package com.m360.mobile.media.ui.image

import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.util.ui.Image

interface MediaThumbnailFactory {

    fun getThumbnail(media: Media) : Image

    fun getThumbnail(media: SimpleMedia) : Image
}
