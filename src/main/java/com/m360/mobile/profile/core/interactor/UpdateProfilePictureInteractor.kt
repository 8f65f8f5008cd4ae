/*
 * Sets the profile picture to the given media id, then reloads the account user, and reports any
 * failure before returning it. The steps chain through Either's flatMap, so a failed picture
 * update skips the user lookup and the reload.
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
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class UpdateProfilePictureInteractor(
    private val profileRepository: ProfileRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository
) {

    suspend fun updateProfilePicture(mediaId: Id<IMedia>): Response {
        // The reloaded user is discarded; reaching the final map is what yields Success.
        val result = profileRepository.updateProfilePicture(mediaId)
            .flatMap { accountRepository.getAccountUser().map { user -> user.id } }
            .flatMap { userId -> userRepository.getUser(userId, Duration.ZERO) }
            .map { Response.Success }
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                // Errors from any of the three steps end here, are converted to M360Error and
                // reported once, then returned inside Failure.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

}
