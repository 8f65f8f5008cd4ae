/*
 * Loads a user by id, passing a three-minute duration to the user repository, then compares it
 * with the signed-in account user to tell whether the profile belongs to someone else. All work
 * runs on the IO dispatcher. Both repository results are unwrapped inside runCatching, so a
 * failure of either becomes the single Failure response.
 */
package com.m360.android.profile.userprofile.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.joda.time.Minutes

class LoadDetailedUserInteractor @Inject constructor(
        private val accountRepository: AccountRepository,
        private val userRepository: UserRepository
) {

    data class Request(val userId: String)
    sealed class Response {
        /**
         * isOtherUser is true when the ids differ: for a loaded user "a" and account user "b" it
         * is true, and for "a" and "a" it is false.
         */
        data class Success(val user: User, val isOtherUser: Boolean) : Response()
        object Failure : Response()
    }

    suspend fun load(request: Request) = withContext(Dispatchers.IO) {
        val userResult = userRepository.getUser(request.userId, Minutes.THREE.toStandardDuration())
        return@withContext runCatching {
            // If this throws, the account user is never requested and fold returns Failure.
            val user = userResult.getOrThrow()
            val accountUser = accountRepository.getAccountUser().getOrThrow()
            Pair(user, accountUser)
        }.fold(
                onSuccess = { (user, accountUser) -> Response.Success(user, isOtherUser = user.id != accountUser.id) },
                onFailure = { Response.Failure }
        )
    }

}
