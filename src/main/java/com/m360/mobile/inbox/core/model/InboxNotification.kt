/*
 * Domain model of one inbox notification. Ids are typed through Id, so a notification id cannot be
 * passed where a post or user id is expected. The author and the optional course activity are
 * nested value types.
 */
package com.m360.mobile.inbox.core.model

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

/**
 * One inbox notification: who did what (type) on which post; readAt is null while unread, and
 * courseActivity is set when the post belongs to a course activity forum.
 */
data class InboxNotification(
    val id: Id<InboxNotification>,
    val postId: Id<Post>,
    val parentPostId: Id<Post>?,
    val createdAt: Timestamp,
    val readAt: Timestamp?,
    val type: NotificationType,
    val author: Author,
    val message: PostContent,
    val courseActivity: CourseActivity?,
) {
    /**
     * The kinds of action a notification can report.
     */
    enum class NotificationType {
        Reply, Like, WallPost, GroupMention, UserMention;

        /**
         * The empty companion lets other code declare extension functions on
         * NotificationType.Companion.
         */
        companion object
    }

    /**
     * Display name together with the typed user id of whoever acted.
     */
    data class Author(
        val name: String,
        val id: Id<IUser>,
    )

    /**
     * courseId is a plain String, unlike the typed ids of the enclosing class.
     */
    data class CourseActivity(
        val courseTitle: String,
        val courseActivityTitle: String,
        val courseId: String,
    )
}
