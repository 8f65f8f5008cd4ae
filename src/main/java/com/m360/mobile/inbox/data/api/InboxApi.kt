/*
 * Wraps a Ktor HttpClient to fetch unread notification counts, fetch notification batches and mark
 * notifications as read. Each method catches anything thrown and returns a Failure with it, so
 * callers check an Either instead of handling exceptions.
 */
package com.m360.mobile.inbox.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlin.Unit

class InboxApi(
    private val client: HttpClient
) {
    internal suspend fun getNotificationStats(
        groupId: Id<IGroup>?,
    ): Either<ApiInboxStats, Throwable> {
        return try {
            val response = client.get("notifications/count/isMobile") {
                url {
                    parameters.append("all", "true")
                    parameters.append("read", "false")
                    parameters.append("seen", "false")
                    // The groupId filter is added only when an id is given; with null the request
                    // carries just the three fixed flags.
                    groupId?.let { parameters.append("groupId", it.raw) }
                }
            }
            Success(response.body<ApiInboxStats>())
        } catch (failure: Throwable) {
            Failure(failure)
        }
    }

    internal suspend fun getNotifications(
        groupId: Id<IGroup>?,
        lastNotificationId: Id<InboxNotification>?,
        batchSize: Int
    ): Either<ApiInboxBatch, Throwable> {
        return try {
            val response = client.get("notifications/recent") {
                url {
                    // batchSize is always sent, as text, so 20 becomes "20"; the two ids below are
                    // added only when non-null.
                    parameters.append("numberToFetch", batchSize.toString())
                    parameters.append("source", "isMobile")
                    lastNotificationId?.let { parameters.append("lastNotificationId", it.raw) }
                    groupId?.let { parameters.append("groupId", it.raw) }
                }
            }
            Success(response.body<ApiInboxBatch>())
        } catch (failure: Throwable) {
            Failure(failure)
        }
    }

    internal suspend fun updateReadStatus(
        notificationIds: List<Id<InboxNotification>>
    ): Either<Unit, Throwable> {
        return try {
            client.post("notifications/read") {
                // Only the raw id strings are sent, wrapped in ReadStatusBody.
                setBody(ApiInboxBatch.ReadStatusBody(notificationIds.map(Id<InboxNotification>::raw)))
            }
            // The response body is never read, so any response that does not throw gives
            // Success(Unit).
            Success(Unit)
        } catch (failure: Throwable) {
            Failure(failure)
        }
    }
}
