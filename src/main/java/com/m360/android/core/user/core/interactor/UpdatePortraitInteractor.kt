/*
 * Sends a new portrait media id to the backend and, once that succeeds, reloads the account's user
 * so later reads see the change. The steps run in a fixed order inside one Result chain on
 * Dispatchers.IO: the backend update, then the account user id lookup, then the user fetch. Any
 * exception from any step skips the remaining steps and ends as Failure, and its cause is dropped.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.UpdatePortraitArgs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.Duration

public class UpdatePortraitInteractor @Inject constructor(
    private val backend: Service360Interface,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
) {
    /**
     * Success means both the backend update and the user reload succeeded. A portrait the backend
     * accepted still reports Failure if the reload throws.
     */
    public suspend fun updatePortrait(mediaId: String): Response =
        withContext(Dispatchers.IO) {
            return@withContext runCatching {
                backend
                    .updatePortrait(UpdatePortraitArgs(mediaId))
                    .execute()
                    .requireSuccess()
            }
                .mapCatching { accountRepository.getAccountUser().map { it.id }.getOrThrow() }
                // Refresh the cached user so the new portrait is picked up
                .mapCatching { userRepository.getUser(it, Duration.ZERO).getOrThrow() }
                .fold(
                    onSuccess = { Response.Success },
                    onFailure = { Response.Failure },
                )
        }

    /**
     * There are exactly two singleton outcomes, so a when over Response needs no else branch.
     */
    public sealed class Response {
        public object Success : Response()

        public object Failure : Response()
    }
}
