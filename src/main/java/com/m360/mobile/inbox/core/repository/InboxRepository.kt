/*
 * Declares the inbox data operations: fetching notification batches, marking notifications read
 * and reading counts, each returning either the result or the Throwable that caused the failure.
 */
package com.m360.mobile.inbox.core.repository

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.util.Either

interface InboxRepository {
    /**
     * Both arguments default to null, so callers may omit the group filter and the
     * last-notification cursor.
     */
    suspend fun getNotifications(
        groupId: Id<IGroup>? = null,
        lastNotificationId: Id<InboxNotification>? = null
    ): Either<InboxNotificationBatch, Throwable>
    suspend fun updateReadStatus(notificationIds: List<Id<InboxNotification>>): Either<Unit, Throwable>
    suspend fun getNotificationStats(groupId: Id<IGroup>?): Either<InboxStats, Throwable>
}
