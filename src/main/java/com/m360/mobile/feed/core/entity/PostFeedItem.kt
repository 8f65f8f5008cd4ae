/*
 * Holds one post in the feed as a data class extending FeedItem, overriding its id and authorId.
 * It nests Preview and Reply value types, uses Likes for both the post and its reply, and carries
 * an optional ReactionsRecap.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

/**
 * Nullable fields such as targetName, attachment, reactionsRecap, lastReply and pinnedDate may
 * each be absent, and the generated equals and copy cover every constructor field.
 */
data class PostFeedItem(
    override val id: String,
    val date: Timestamp,
    val targetId: String,
    val targetType: PostCollectionType,
    val targetName: String?,
    val targetElementCourseId: Id<ICourse>?,
    val targetElementAuthorId: Id<IUser>?,
    override val authorId: Id<IUser>,
    val content: PostContent,
    val attachment: SimpleMedia?,
    val previews: List<Preview>,
    val responseCount: Int,
    val likes: Likes,
    val reactionsRecap: ReactionsRecap?,
    val lastReply: Reply?,
    val pinnedDate: Timestamp?
) : FeedItem() {

    /**
     * The type field sets the preview's kind, and the two website fields are nullable.
     */
    data class Preview(
        val type: Type,
        val idOrWebsiteUrl: String,
        val websiteImageUrl: String?,
        val websiteTitle: String?
    ) {
        enum class Type { COURSE, PATH, WEBSITE }
    }

    data class Reply(
        val id: String,
        val content: PostContent,
        val date: Timestamp,
        val likes: Likes,
        val authorId: Id<IUser>,
        val attachment: SimpleMedia?
    )
}
