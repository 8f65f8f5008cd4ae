/*
 * Fetches the signed-in account user, then that user's full record, and returns both together as a
 * Success; an error at either step is reduced to the single Failure object.
 */
package com.m360.android.profile.myprofile.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.joda.time.Weeks

class LoadDetailedMeInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
) {
    sealed class Response {
        data class Success(val user: User, val accountUser: AccountUser) : Response()
        object Failure : Response()
    }

    suspend fun load(): Response = withContext(Dispatchers.IO) {
        // mapCatching turns any exception thrown inside the block into a failed Result, including
        // the one getOrThrow raises when the user fetch fails, so the getOrElse below covers both
        // lookups.
        return@withContext accountRepository.getAccountUser().mapCatching { accountUser ->
            val id = accountUser.id
            // A one-week duration, passed to getUser as its ifModifiedSince argument.
            val ifModifiedSince = Weeks.ONE.toStandardDuration()
            val user = userRepository.getUser(id, ifModifiedSince).getOrThrow()
            Response.Success(user, accountUser)
        }.getOrElse {
            // The error itself is dropped; callers learn only that loading failed.
            Response.Failure
        }
    }
}
