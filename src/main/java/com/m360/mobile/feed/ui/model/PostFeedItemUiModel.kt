/*
 * Carries the display data for one post in the feed: identifiers of the post and its collection,
 * the author, the content, an optional attachment and course element preview, link previews, the
 * like state, a reply summary and the pinned flag.
 */
package com.m360.mobile.feed.ui.model

import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.mobile.feed.ui.model.component.LastReplyUiModel
import com.m360.mobile.feed.ui.model.component.LikeToggleData
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.util.ui.Image

/**
 * The overridden feed id is a separate field from postId, and the reply count is held as text
 * rather than a number.
 */
data class PostFeedItemUiModel(
    override val id: String,
    val postId: String, // POST id
    val author: AuthorUiModel,
    val targetId: String, // POST collection id
    val targetType: PostCollectionType, // POST collection type
    val content: PostContentUiModel,
    val attachment: SimpleMedia?,
    val attachmentImage: Image?,
    val courseElementPreview: CourseElementPreviewUiModel?,
    val previews: List<PreviewUiModel>,
    val likeToggleData: LikeToggleData,
    val replyCount: String,
    val lastReply: LastReplyUiModel?,
    val seeRepliesHasResponse: Boolean,
    val seeRepliesTextId: String,
    val isPinned: Boolean,
) : FeedItemUiModel() {
    /**
     * Each preview must have an image, while its text may be null.
     */
    data class PreviewUiModel(
        val previewType: PreviewType,
        val previewId: String,
        val image: Image,
        val text: String?,
    )

    /**
     * Tells apart the three kinds of preview: course, path and website.
     */
    enum class PreviewType {
        Course, Path, Website
    }
}
