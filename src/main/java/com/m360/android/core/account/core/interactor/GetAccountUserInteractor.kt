/*
 * Reads the account user from AccountRepository on the IO dispatcher. It returns Success with that
 * user, or Failure when the repository's Result failed.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetAccountUserInteractor
@Inject
constructor(
    private val accountRepository: AccountRepository,
) {
    sealed class Response {
        data class Success(
            val accountUser: AccountUser,
        ) : Response()

        object Failure : Response()
    }

    suspend fun execute(): Response {
        return withContext(Dispatchers.IO) { executeRequest() }
    }

    // fold discards the failure's exception, so callers cannot tell why no account user was
    // returned.
    private fun executeRequest(): Response =
        accountRepository.getAccountUser().fold(
            { Response.Success(it) },
            { Response.Failure },
        )
}
