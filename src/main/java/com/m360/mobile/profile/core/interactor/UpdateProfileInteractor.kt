/*
 * Saves a profile update, then reloads the signed-in user, and turns any failure into a reported
 * error. Each step passes through Either, where First holds success and Second an error. Each
 * flatMap skips the later steps once one fails.
 */
package com.m360.mobile.profile.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.profile.core.boundary.ProfileRepository
import com.m360.mobile.profile.core.model.UserProfileUpdate
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class UpdateProfileInteractor(
    private val profileRepository: ProfileRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository
) {

    suspend fun updateProfile(request: Request): Response {
        // The account user's id is passed to getUser with a zero Duration. The user it returns is
        // dropped, because the last map only signals Success.
        val result = profileRepository.updateProfile(request.userProfileUpdate)
            .flatMap { accountRepository.getAccountUser().map { user -> user.id } }
            .flatMap { userId -> userRepository.getUser(userId, Duration.ZERO) }
            .map { Response.Success }
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                // Whichever step failed, its error is converted, reported, then wrapped in Failure
                // for the caller.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    data class Request(val userProfileUpdate: UserProfileUpdate)

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

}
