/*
 * Looks up the account user, then uses that record's id to fetch the matching user, and returns
 * both together in a Success. If either lookup produces an error, the error is turned into an
 * M360Error and reported, and a Failure holding it is returned instead.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.fold
import com.m360.mobile.util.flatMap

class GetAccountUserInteractor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
) {

    suspend fun execute(): Response {
        return accountRepository.getAccountUser()
            .flatMap { accountUser ->
                userRepository.getUser(accountUser.id)
                    .map { user -> accountUser to user }
            }
            .map { (accountUser, user) ->
                Response.Success(accountUser, user)
            }
            .fold(
                { it },
                {
                    // Errors from the account lookup and from the user lookup both reach this
                    // branch, so each failure is converted and reported here before the Failure is
                    // returned.
                    val error = it.toM360Error()
                    error.report()
                    Response.Failure(error = error)
                },
            )
    }

    sealed class Response {
        data class Success(val accountUser: AccountUser, val user: User) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
