/*
 * Holds display data for one reply: author, content, optional attachment image, like state and
 * posting time.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.util.ui.Image

data class LastReplyUiModel(
    val id: String,
    val authorImage: Image?,
    val authorName: String?,
    val content: PostContentUiModel,
    val attachmentImage: Image?,
    val likeToggleData: LikeToggleData,
    val postedAt: String,
)
