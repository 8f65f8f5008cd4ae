/*
 * Loads a group and decides whether its welcome message should be hidden, returning both as one
 * response. The group comes from the group repository using the request's freshness. The hidden
 * flag is only looked up when the group has a message, by reading the current account user and
 * then asking the message repository about that group and user. Every failure along the way
 * collapses into a single Response.Failure.
 */
package com.m360.mobile.mygroups.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.toId
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.coroutines.Dispatchers
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.withContext
import com.m360.mobile.util.flatMap

class LoadGroupInteractor(
    private val groupRepository: GroupRepository,
    private val groupMessageRepository: GroupMessageRepository,
    private val accountRepository: AccountRepository,
) {
    /**
     * The work runs on the IO dispatcher, and getOrDefault turns any failed result from getGroup
     * or the flatMap block into Response.Failure.
     */
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        groupRepository.getGroup(request.groupId.toId(), request.freshness)
            .flatMap { group ->
                // Any error while resolving the welcome message state turns into a failed outcome
                try {
                    // A group without a message skips both the account and message repository
                    // calls and reports false.
                    val hideWelcomeMessage = if (group.message != null) {
                        getGroupMessageState(group)
                    } else {
                        false
                    }
                    Success(Response.Success(group, hideWelcomeMessage))
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
            .getOrDefault(Response.Failure)
    }

    /**
     * Chains the account user lookup into the per-user, per-group hidden flag, and getOrThrow
     * hands a failure from either step to the try block in load.
     */
    private suspend fun getGroupMessageState(group: Group): Boolean {
        return accountRepository.getAccountUser()
            .flatMap { user -> groupMessageRepository.isWelcomeMessagePermanentlyHidden(group.id, user.id) }
            .getOrThrow()
    }

    sealed class Response {

        data class Success(
            val group: Group,
            val hideWelcomeMessage: Boolean,
        ) : Response()

        /**
         * Carries no cause, so the error wrapped by Failure(e) is lost once load maps it here.
         */
        data object Failure : Response()
    }

    /**
     * Unless the caller overrides it, freshness is seven days and is passed unchanged to getGroup.
     */
    data class Request(
        val groupId: String,
        val freshness: Duration = 7.days,
    )
}
