/*
 * Holds what a video thumbnail needs, and its data-class equality also serves as the thumbnail's
 * image cache key.
 */
package com.m360.android.core.training.ui.image

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.MediaHandler
import org.joda.time.DateTime

data class VideoImageData(
    val mediaHandler: MediaHandler,
    val media: Media,
    val modifiedAt: DateTime? = null
)
