/*
 * Fetches inbox notification statistics, optionally for one group, and turns the repository's
 * Either result into a sealed Response, reporting any failure before returning it.
 */
package com.m360.mobile.inbox.core.interactor

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.error.report

class GetInboxStatsInteractor(
    private val inboxRepository: InboxRepository
) {

    /**
     * A null groupId is passed to the repository unchanged; Either.First carries the stats and
     * Either.Second a Throwable.
     */
    suspend fun execute(groupId: Id<IGroup>?): Response {
        return when (val result = inboxRepository.getNotificationStats(groupId)) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> result.value.toFailure()
        }
    }

    /**
     * Each failure from execute is converted to M360Error and reported here, before the caller
     * receives it.
     */
    private fun Throwable.toFailure(): Response.Failure {
        val error = toM360Error()
        error.report()
        return Response.Failure(error)
    }

    sealed class Response {
        data class Success(val stats: InboxStats) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
