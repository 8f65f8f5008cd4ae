/*
 * Fetches one user by id on the IO dispatcher and turns the repository Result into Success with
 * that user, or the bare Failure object on any error.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.Minutes

class LoadDetailedUserInteractor @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        // Minutes.THREE.toStandardDuration() yields a three-minute Duration for getUser, where the
        // signed-in user load passes one week.
        userRepository.getUser(request.userId, Minutes.THREE.toStandardDuration())
            .map { user -> Response.Success(user) }
            .getOrDefault(Response.Failure)
    }

    data class Request(val userId: String)

    sealed class Response {
        data class Success(val user: User) : Response()
        object Failure : Response()
    }
}
