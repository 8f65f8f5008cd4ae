/*
 * Display data for one forum message: author name, image and optional job, the message text, its
 * optional elapsed time and modification date, and like and reply flags with counts.
 */
package com.m360.mobile.design.forumhighlights

import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Image

data class ForumHighlightUiModel(
    val authorName: String,
    val authorImage: Image,
    val authorJob: String?,
    val elapsedTime: String?,
    val modificationDate: Timestamp?,
    val message: String,
    val liked: Boolean,
    val likeCount: Int,
    val replied: Boolean,
    val replyCount: Int,
)
