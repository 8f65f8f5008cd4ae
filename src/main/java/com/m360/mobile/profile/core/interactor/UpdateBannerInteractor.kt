/*
 * Sets the signed-in user's banner to the given media, then fetches the account user and requests
 * that user again with zero freshness. Steps run in that order, and the first failure stops the
 * sequence as a reported Failure. If a later step fails, the banner update has already been sent.
 */
package com.m360.mobile.profile.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.profile.core.boundary.ProfileRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration

class UpdateBannerInteractor(
    private val profileRepository: ProfileRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository
) {
    suspend fun updateBanner(mediaId: Id<IMedia>): Response {
        val updateResult = profileRepository.updateBanner(mediaId)
        // Only the failure case of the update result is checked; its success value is not used.
        if (updateResult is Either.Second) return failure(updateResult.value)
        val accountUser = when (val accountResult = accountRepository.getAccountUser()) {
            is Either.First -> accountResult.value
            is Either.Second -> return failure(accountResult.value)
        }
        // Reload the account user without cache so the new banner is picked up
        return when (val userResult = userRepository.getUser(accountUser.id, Duration.ZERO)) {
            is Either.First -> Response.Success
            is Either.Second -> failure(userResult.value)
        }
    }

    /**
     * Reports the converted error before wrapping it, so every Failure returned has been reported
     * once.
     */
    private fun failure(error: Throwable): Response =
        error.toM360Error().also {
            it.report()
        }.let(Response::Failure)

    sealed class Response {
        // Success holds no data; the user reloaded by getUser is not passed back to the caller.
        object Success : Response()

        data class Failure(val error: M360Error) : Response()
    }
}
