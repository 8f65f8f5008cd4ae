/*
 * Models a post as a feed entry: a data class of read-only properties under FeedItem, holding the
 * post's target, author, content, optional attachment, previews, response count, likes, an
 * optional reactions recap and an optional last reply. Reply and Preview are nested data classes,
 * so equality and copy compare and copy field by field.
 */
package com.m360.android.feed.core.entity

import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import org.joda.time.DateTime

data class PostFeedItem(
    override val id: String,
    val date: DateTime,
    val targetId: String,
    val targetType: ApiPostCollectionType,
    val targetName: String?,
    val targetElementCourseId: String?,
    val targetElementProgramId: String?,
    val targetElementAuthorId: String?,
    val authorId: String,
    val content: PostContent,
    val attachment: PostAttachment?,
    val previews: List<Preview>,
    val responseCount: Int,
    val likes: Likes,
    val reactionsRecap: ReactionsRecap?,
    val lastReply: Reply?,
) : FeedItem() {
    data class Reply(
        val content: PostContent,
        val date: DateTime,
        val likes: Likes,
        val authorId: String,
        val attachment: PostAttachment?,
    )

    data class Preview(
        val type: Type,
        val idOrWebsiteUrl: String,
        val websiteImageUrl: String?,
        val websiteTitle: String?,
    ) {
        /**
         * Each Preview holds exactly one of these kinds, since its type is non-null.
         */
        enum class Type {
            COURSE, PROGRAM, WEBSITE
        }
    }
}
