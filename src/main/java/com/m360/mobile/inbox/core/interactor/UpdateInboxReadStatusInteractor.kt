/*
 * Marks inbox notifications as read, either from explicit ids or by finding the notifications
 * linked to a read forum post. Both paths end in the repository's updateReadStatus call and map
 * its Either result to a sealed Response. Any Throwable is converted to M360Error and reported
 * before it becomes a Failure.
 */
package com.m360.mobile.inbox.core.interactor

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.error.report

class UpdateInboxReadStatusInteractor(
    private val inboxRepository: InboxRepository
) {

    suspend fun execute(notificationIds: List<Id<InboxNotification>>): Response {
        return when (val result = inboxRepository.updateReadStatus(notificationIds)) {
            is Either.First -> Response.Success
            is Either.Second -> result.value.toFailure()
        }
    }

    /**
     * Loads the notifications first; if that fails, the method returns early and nothing is
     * updated.
     */
    suspend fun syncInboxReadStatus(readPost: Id<Post>): Response {
        val notifications = when (val result = inboxRepository.getNotifications()) {
            is Either.First -> result.value.notifications
            is Either.Second -> return result.value.toFailure()
        }

        // A notification matches when readPost is its own post or its parent post, so replies
        // under a read post are marked too. When nothing matches, an empty list is still sent to
        // updateReadStatus.
        val notificationIds = notifications
            .filter { readPost == it.postId || readPost == it.parentPostId }
            .map { it.id }

        return when (val result = inboxRepository.updateReadStatus(notificationIds)) {
            is Either.First -> Response.Success
            is Either.Second -> result.value.toFailure()
        }
    }

    private fun Throwable.toFailure(): Response.Failure {
        val error = toM360Error()
        error.report()
        return Response.Failure(error)
    }

    sealed class Response {
        /**
         * Success holds no data, so a single object is enough.
         */
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
