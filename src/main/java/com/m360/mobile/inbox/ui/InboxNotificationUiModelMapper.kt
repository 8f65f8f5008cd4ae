/*
 * Turns inbox notification batches from the core layer into InboxUiModel states for the inbox
 * screen. map builds the first page and yields Empty when the batch has no notifications.
 * mapNextPage appends a later batch to the models already shown. Both convert each notification
 * through the private map and the stats through InboxStatsUiModelMapper, and mark the last page
 * when the batch cannot load more.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.forum.ui.forum.presenter.PostContentUiModelMapper
import com.m360.mobile.id.toId
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.formatMediumDateTime

class InboxNotificationUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val statsUiModelMapper: InboxStatsUiModelMapper,
    private val postContentUiModelMapper: PostContentUiModelMapper,
) {
    /**
     * A null stats gives Content with null stats, while the Empty state carries no stats at all.
     */
    fun map(batch: InboxNotificationBatch, stats: InboxStats?): InboxUiModel {
        return if (batch.notifications.isEmpty()) {
            InboxUiModel.Empty
        } else {
            InboxUiModel.Content(
                notifications = batch.notifications.map { notification -> map(notification) },
                stats = stats?.let { statsUiModelMapper.map(it) },
                isLastPage = !batch.canLoadMore,
            )
        }
    }

    /**
     * Never returns Empty, even for an empty batch, so items already on screen stay listed;
     * previous items come first, then the new batch in its own order.
     */
    fun mapNextPage(
        previousNotifications: List<InboxNotificationUiModel>,
        batch: InboxNotificationBatch,
        stats: InboxStats?,
    ): InboxUiModel {
        val newNotifications = batch.notifications.map { map(it) }
        return InboxUiModel.Content(
            notifications = previousNotifications + newNotifications,
            stats = stats?.let { statsUiModelMapper.map(it) },
            isLastPage = !batch.canLoadMore,
        )
    }

    /**
     * Each field is derived on its own; for example, a notification with a null readAt and no
     * courseActivity gets isUnread true, a null courseDisplayText, and the author's portrait as
     * its image.
     */
    private fun map(notification: InboxNotification): InboxNotificationUiModel {
        return InboxNotificationUiModel(
            createdAt = notification.createdAt.formatMediumDateTime(),
            isUnread = notification.readAt == null,
            notificationContext = notification.getVariant().displayContext,
            type = notification.type.getDisplayName(),
            message = postContentUiModelMapper.map(notification.message),
            courseDisplayText = notification.courseActivity?.getDisplayText(),
            // Falls back to the author's portrait when there is no course image
            image = notification.courseActivity?.let { courseActivity ->
                courseImageFactory.getImage(courseActivity.courseId.toId())
            } ?: userImageFactory.getPortrait(notification.author.id),
            notificationId = notification.id,
            postId = notification.postId,
            parentPostId = notification.parentPostId,
        )
    }
}
