/*
 * Converts API inbox responses into domain models. A batch maps each notification separately and
 * drops any whose type string is not recognised, so the resulting list can be shorter than what
 * the server sent. The batch's shouldFetchFromOld flag becomes canLoadMore. Unknown types are
 * reported before they are skipped.
 */
@file:JvmName("ApiInboxRepositoryKt")

package com.m360.mobile.inbox.data

import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.toId
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.inbox.data.api.ApiInboxBatch
import com.m360.mobile.inbox.data.api.ApiInboxStats
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.log.report

/**
 * Number of notifications requested per batch by ApiInboxRepository.
 */
internal const val BATCH_SIZE = 20

/**
 * For example, a batch of 20 containing one unrecognised type yields 19 notifications, while
 * canLoadMore still follows the server flag rather than the count.
 */
internal fun ApiInboxBatch.toEntity() = InboxNotificationBatch(
    notifications = notifications.mapNotNull { it.toEntity() },
    canLoadMore = shouldFetchFromOld
)

internal fun ApiInboxStats.toEntity() = InboxStats(unread = unread)

internal fun ApiInboxBatch.Notification.toEntity(): InboxNotification? {
    // Unknown notification types are reported and skipped
    val type = InboxNotification.NotificationType.fromRaw(type) ?: run {
        report(Error("Unhandled NotificationType '$type'"))
        return null
    }
    // Timestamps are parsed from ISO 8601 strings, and readAt stays null when the API gives none.
    // courseActivity is set only when the post carries a course, and it uses the post's target for
    // the activity title.
    return InboxNotification(
        id = _id.toId(),
        postId = resources.post._id.toId(),
        parentPostId = resources.post.parentPostId?.toId(),
        createdAt = Timestamp.fromIso8601String(createdAt),
        readAt = readAt?.let(Timestamp::fromIso8601String),
        type = type,
        author = resources.author.toEntity(),
        message = PostContent(contentHtml = resources.post.self, emptyList(), emptyList(), null),
        courseActivity = resources.post.course?.toEntity(resources.post.target),
    )
}

private fun InboxNotification.NotificationType.Companion.fromRaw(rawValue: String): InboxNotification.NotificationType? {
    // Matching is exact and case-sensitive, so any other string, such as "Reply", yields null.
    return when (rawValue) {
        "reply" -> InboxNotification.NotificationType.Reply
        "like" -> InboxNotification.NotificationType.Like
        "wallPost" -> InboxNotification.NotificationType.WallPost
        "groupMention" -> InboxNotification.NotificationType.GroupMention
        "userMention" -> InboxNotification.NotificationType.UserMention
        else -> null
    }
}

/**
 * A missing author name becomes an empty string, so the domain author never holds a null name.
 */
private fun ApiInboxBatch.Notification.Resource.Author.toEntity() = InboxNotification.Author(
    name = name ?: "",
    id = _id.toId(),
)

private fun ApiInboxBatch.Notification.Resource.Post.Course.toEntity(
    target: ApiInboxBatch.Notification.Resource.Post.Target,
):InboxNotification.CourseActivity {
    // The course id is passed through as it is, without toId conversion. A missing target name
    // becomes an empty string.
    return InboxNotification.CourseActivity(
        courseTitle = name,
        courseActivityTitle = target.name ?: "",
        courseId = _id,
    )

}
