/*
 * Holds the display-ready form of one inbox notification as built by
 * InboxNotificationUiModelMapper, with the notification and post ids passed through unchanged.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.media.ui.MediaContentImage

/**
 * isUnread is true exactly when the source notification has no readAt value.
 */
data class InboxNotificationUiModel(
    val createdAt: String,
    val isUnread: Boolean,
    val notificationContext: InboxNotificationContext,
    val type: String,
    val message: PostContentUiModel,
    val courseDisplayText: String?,
    val image: MediaContentImage?,
    val notificationId: Id<InboxNotification>,
    val postId: Id<Post>,
    val parentPostId: Id<Post>?,
)
