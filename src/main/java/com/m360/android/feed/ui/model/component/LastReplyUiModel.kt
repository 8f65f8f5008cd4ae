/*
 * Last reply preview data; only the author fields and attachment may be null.
 */
package com.m360.android.feed.ui.model.component

import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.forum.core.entity.PostContent
import com.m360.mobile.util.ui.Image

/**
 * The attachment pairs a SimpleMedia with its MediaHandler when present.
 */
data class LastReplyUiModel(
    val authorImage: Image?,
    val authorName: String?,
    val content: PostContent,
    val attachment: Pair<SimpleMedia, MediaHandler>?,
    val likeToggleData: LikeToggleData,
    val postedAt: String
)
