/*
 * Builds a profile view by fetching the requested user, then the signed-in account user, then that
 * account's blocked ids, and returns a Success with two derived flags. A failure in either of the
 * first two fetches ends the call early with a reported Failure.
 */
package com.m360.mobile.profile.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrDefault
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LoadUserProfileInteractor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val blockedIdsRepository: BlockedIdsRepository
) {
    suspend fun load(request: Request): Response {
        // The user is fetched first, so a failure here returns before the account repository is
        // queried at all.
        val user = when (val userResult = userRepository.getUser(request.userId, FRESHNESS)) {
            is Either.First -> userResult.value
            is Either.Second -> return failure(userResult.value)
        }
        val accountUser = when (val accountResult = accountRepository.getAccountUser()) {
            is Either.First -> accountResult.value
            is Either.Second -> return failure(accountResult.value)
        }
        // A failed lookup of blocked ids counts as "not blocked"
        val isBlocked = blockedIdsRepository.getBlockedIds(accountUser.id).getOrDefault(
            emptyList()
        ).contains(user.id.raw)
        // isOtherUser compares ids, so opening one's own profile yields false and any other id
        // yields true.
        return Response.Success(user, user.id != accountUser.id, isBlocked)
    }

    /**
     * The error is reported before it is wrapped, so every Failure that load returns has already
     * been reported.
     */
    private fun failure(error: Throwable): Response =
        error.toM360Error().also {
            it.report()
        }.let(Response::Failure)

    data class Request(val userId: Id<IUser>)

    sealed class Response {
        data class Success(
            val user: User,
            val isOtherUser: Boolean,
            val isBlocked: Boolean
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    companion object {
        /**
         * Three minutes, passed to getUser as the freshness for profile loads, unlike the
         * Duration.ZERO used after a banner change.
         */
        private val FRESHNESS = 3.toDuration(DurationUnit.MINUTES)
    }
}
