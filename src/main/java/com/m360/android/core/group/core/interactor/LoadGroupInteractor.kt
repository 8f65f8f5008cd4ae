/*
 * Fetches a group off the main thread and pairs it with whether its welcome message is hidden for
 * the current user, collapsing failures into a single Failure response.
 */
package com.m360.android.core.group.core.interactor

import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.toId
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.joda.time.Duration
import org.joda.time.Weeks

class LoadGroupInteractor @Inject constructor(
    private val groupRepository: GroupRepository,
    private val groupMessageRepository: GroupMessageRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        groupRepository.getGroup(request.groupId.toId(), request.freshness.toKmpDuration())
            .flatMap { group ->
                // Errors while resolving the welcome message state turn into a failed outcome
                try {
                    // The hidden flag is looked up only when the group has a message. A group
                    // without one reports false without touching the account repository.
                    Success(
                        Response.Success(
                            group = group,
                            hideWelcomeMessage = if (group.message != null) getGroupMessageState(group) else false,
                        )
                    )
                } catch (e: Throwable) {
                    // Any failure, whether from getGroup or from the state lookup, ends as
                    // Response.Failure through getOrDefault, so the cause is dropped.
                    Failure(e)
                }
            }.getOrDefault(Response.Failure)
    }

    /**
     * Needs the account user first. A failure there or in the hidden lookup is thrown by
     * getOrThrow and caught in load.
     */
    private suspend fun getGroupMessageState(group: Group): Boolean =
        accountRepository.getAccountUser().flatMap { account ->
            groupMessageRepository.isWelcomeMessagePermanentlyHidden(
                group.id,
                account.id,
            )
        }.getOrThrow()

    /**
     * The default freshness is one week (604,800,000 ms), converted with toKmpDuration before it
     * reaches getGroup.
     */
    data class Request(
        val groupId: String,
        val freshness: Duration = Weeks.ONE.toStandardDuration(),
    )

    sealed class Response {
        data class Success(val group: Group, val hideWelcomeMessage: Boolean) : Response()
        object Failure : Response()
    }
}
