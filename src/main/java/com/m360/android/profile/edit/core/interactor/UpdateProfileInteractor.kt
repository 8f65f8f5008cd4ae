/*
 * Sends caller-built string profile fields to the server, then reads the current account user
 * again by id. The steps run in order on the IO dispatcher: request, check, account lookup, user
 * lookup. The first exception stops the chain and is returned as Response.Failure.
 */
package com.m360.android.profile.edit.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.UpdateStringsArgs
import com.m360.mobile.util.coroutines.Dispatchers
import org.joda.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateProfileInteractor @Inject constructor(private val backend: Service360Interface,
                                                  private val accountRepository: AccountRepository,
                                                  private val userRepository: UserRepository) {

    suspend fun updateProfile(arguments: UpdateStringsArgs): Response = withContext(Dispatchers.IO) {

        runCatching {

            val response = backend.updateProfile(arguments).execute()
            response.requireSuccess()

            val userId = accountRepository.getAccountUser().getOrThrow().id
            // A throw here still gives Failure, even though the profile request had already passed
            // its check.
            userRepository.getUser(userId, Duration.ZERO).getOrThrow()

            Response.Success

        }.getOrElse { Response.Failure }

    }

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

}
