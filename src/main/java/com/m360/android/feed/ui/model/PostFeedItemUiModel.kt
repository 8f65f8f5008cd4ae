/*
 * Holds the feed-ready data for one post as an immutable data class that implements
 * FeedItemUiModel. Its overridden id is kept separate from postId. Nested PreviewUiModel entries,
 * each tagged with a PreviewType, list the previews shown with the post.
 */
package com.m360.android.feed.ui.model

import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.feed.ui.model.component.AuthorUiModel
import com.m360.android.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.android.feed.ui.model.component.LastReplyUiModel
import com.m360.android.feed.ui.model.component.LikeToggleData
import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.mobile.util.ui.Image

data class PostFeedItemUiModel(
    override val id: String,
    val postId: String,
    val author: AuthorUiModel,
    val targetId: String,
    val targetType: ApiPostCollectionType,
    val content: PostContent,
    val attachment: Pair<SimpleMedia, MediaHandler>?,
    val courseElementPreview: CourseElementPreviewUiModel?,
    val previews: List<PreviewUiModel>,
    val likeToggleData: LikeToggleData,
    val replyCount: String,
    val lastReply: LastReplyUiModel?,
    val seeRepliesHasResponse: Boolean,
    val seeRepliesTextId: Int
) : FeedItemUiModel {

    data class PreviewUiModel(
        val previewType: PreviewType,
        val previewId: String,
        val image: Image,
        val text: String?
    )

    /**
     * There are exactly three kinds, so any code that branches on previewType must cover COURSE,
     * PROGRAM and WEBSITE.
     */
    enum class PreviewType {
        COURSE, PROGRAM, WEBSITE
    }
}
