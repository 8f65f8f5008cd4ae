/*
 * Updates the user's portrait to a given media id, then looks up the account user again through
 * UserRepository. The blocking execute() call runs inside withContext(Dispatchers.IO). runCatching
 * turns any exception in the sequence into Response.Failure, so callers only branch on Success or
 * Failure.
 */
package com.m360.android.profile.edit.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.UpdatePortraitArgs
import com.m360.mobile.util.coroutines.Dispatchers
import org.joda.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdatePortraitInteractor @Inject constructor(private val backend: Service360Interface,
                                                   private val accountRepository: AccountRepository,
                                                   private val userRepository: UserRepository) {

    suspend fun updatePortrait(mediaId: String): Response = withContext(Dispatchers.IO) {

        runCatching {

            val args = UpdatePortraitArgs(image = mediaId)
            val response = backend.updatePortrait(args).execute()

            // The value returned by requireSuccess is unused; only whether it throws affects the
            // outcome.
            response.requireSuccess()

            val userId = accountRepository.getAccountUser().getOrThrow().id
            // A failed lookup reports Failure even after the portrait request has passed its
            // check.
            userRepository.getUser(userId, Duration.ZERO).getOrThrow()

            Response.Success

        }.getOrElse { Response.Failure }

    }

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

}
