/*
 * Loads the signed-in account together with its user record on the IO dispatcher and returns both
 * in one Response. The account lookup runs first because its id keys the user lookup.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.Weeks

class LoadDetailedMeInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository
) {
    /**
     * A failure from either repository, including one rethrown by getOrThrow inside mapCatching,
     * ends in Failure; Success needs both values, paired by the map step.
     */
    suspend fun load(): Response = withContext(Dispatchers.IO) {
        accountRepository.getAccountUser()
            .mapCatching { account ->
                userRepository.getUser(account.id, Weeks.ONE.toStandardDuration())
                    .map { user -> account to user }
                    .getOrThrow()
            }
            .map { (account, user) -> Response.Success(user, account) }
            .getOrDefault(Response.Failure)
    }

    sealed class Response {
        data class Success(val user: User, val accountUser: AccountUser) : Response()
        object Failure : Response()
    }
}
