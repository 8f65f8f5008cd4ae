/*
 * Implements the inbox repository by passing each call to the network API. Each API response is
 * turned into a domain model by the mappers in the same package. Only the success value is
 * converted, and failures pass through unchanged.
 */
package com.m360.mobile.inbox.data

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.inbox.data.api.InboxApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.map

class ApiInboxRepository(
    private val networkSource: InboxApi
) : InboxRepository {

    /**
     * The stats conversion keeps only the unread count from the API response.
     */
    override suspend fun getNotificationStats(groupId: Id<IGroup>?) = networkSource.getNotificationStats(groupId).map {
        it.toEntity()
    }

    /**
     * Every batch request uses the fixed BATCH_SIZE of 20, so callers cannot choose the page size.
     */
    override suspend fun getNotifications(
        groupId: Id<IGroup>?,
        lastNotificationId: Id<InboxNotification>?
    ) = networkSource.getNotifications(
        groupId = groupId,
        lastNotificationId = lastNotificationId,
        batchSize = BATCH_SIZE
    ).map {
        it.toEntity()
    }

    /**
     * The API already returns the domain result type, so no mapping is applied here.
     */
    override suspend fun updateReadStatus(notificationIds: List<Id<InboxNotification>>): Either<Unit, Throwable> {
        return networkSource.updateReadStatus(notificationIds)
    }

}
