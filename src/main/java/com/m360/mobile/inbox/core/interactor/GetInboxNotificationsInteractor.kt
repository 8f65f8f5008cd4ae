/*
 * Loads one page of inbox notifications for an optional group, optionally together with its stats,
 * and turns the outcome into a success or failure response. execute delegates to loadResponse,
 * which starts both repository calls concurrently; any resulting error is converted to an
 * M360Error, reported, and wrapped in Failure.
 */
package com.m360.mobile.inbox.core.interactor

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetInboxNotificationsInteractor(
    private val inboxRepository: InboxRepository
) {

    sealed class Response {
        /**
         * stats stays null when execute was called without shouldRefreshStats.
         */
        data class Success(val notificationBatch: InboxNotificationBatch, var stats: InboxStats? = null) : Response()
        data class Failure(val error: M360Error) : Response()
    }


    suspend fun execute(groupId: Id<IGroup>?, lastNotificationId: Id<InboxNotification>?, shouldRefreshStats: Boolean = false): Response {
        val result = loadResponse(groupId, lastNotificationId, shouldRefreshStats)
        return when (result) {
            is Either.First -> { result.value }
            is Either.Second -> {
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    private suspend fun loadResponse(
        groupId: Id<IGroup>?,
        lastNotificationId: Id<InboxNotification>?,
        refreshStats: Boolean = false
    ): Either<Response.Success, Throwable> = coroutineScope {
        val notifications = async {
            inboxRepository.getNotifications(
                groupId,
                lastNotificationId
            )
        }

        // Runs alongside the notifications request; when stats are not wanted it resolves at once
        // to Success(null), so the merge below handles both cases the same way.
        val stats = async {
            if (refreshStats) {
                inboxRepository.getNotificationStats(groupId)
            } else {
                Success(null)
            }
        }

        // A notifications error takes precedence: the stats result is then never inspected, though
        // coroutineScope still waits for it. A stats error alone also fails the whole response,
        // discarding loaded notifications.
        when (val notificationsRes = notifications.await()) {
            is Either.First -> {
                when (val statsRes = stats.await()) {
                    is Either.First -> {
                        Either.first(Response.Success(notificationsRes.value, statsRes.value))
                    }
                    is Either.Second -> Either.second(statsRes.value)
                }
            }
            is Either.Second -> {
                Either.second(notificationsRes.value)
            }
        }
    }
}
