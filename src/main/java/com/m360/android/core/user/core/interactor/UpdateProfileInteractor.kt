/*
 * Pushes profile string updates to the backend, then fetches the account's user again so its data
 * reflects the change. Control passes through one Result chain on Dispatchers.IO: the update call,
 * then the account user id, then the user fetch. Each step is reached only if the one before it
 * succeeded. Any exception along the way yields Failure, and the exception itself is not kept.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.UpdateStringsArgs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.Duration

public class UpdateProfileInteractor @Inject constructor(
    private val backend: Service360Interface,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
) {
    /**
     * The arguments are sent exactly as given. A profile change the backend accepted still reports
     * Failure if the id lookup or the user refresh fails.
     */
    public suspend fun updateProfile(arguments: UpdateStringsArgs): Response =
        withContext(Dispatchers.IO) {
            return@withContext runCatching {
                backend
                    .updateProfile(arguments)
                    .execute()
                    .requireSuccess()
            }
                .mapCatching { accountRepository.getAccountUser().map { it.id }.getOrThrow() }
                // Refresh the cached user so the updated profile is picked up
                .mapCatching { userRepository.getUser(it, Duration.ZERO).getOrThrow() }
                .fold(
                    onSuccess = { Response.Success },
                    onFailure = { Response.Failure },
                )
        }

    /**
     * Neither outcome carries a payload, so callers cannot tell which step failed or why.
     */
    public sealed class Response {
        public object Success : Response()

        public object Failure : Response()
    }
}
