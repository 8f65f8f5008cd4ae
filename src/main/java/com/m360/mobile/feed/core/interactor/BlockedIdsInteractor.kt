/*
 * Applies a block request to the signed-in account. The account user is fetched first, and its id
 * scopes every insert or clear in the blocked-ids repository.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error

/**
 * Allows the user to block ids.
 */
class BlockedIdsInteractor(
    private val blockedIdsRepository: BlockedIdsRepository,
    private val accountRepository: AccountRepository
) {
    sealed class Request {
        data class Insert(val id: String) : Request()
        object Clear : Request()
    }
    sealed class Response {
        object Success : Response()
        object NotLoggedIn : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response {
        // Either.First carries the account user. Any Either.Second is reported as NotLoggedIn,
        // whatever its error, and the repository is not touched.
        return when (val userOrError = accountRepository.getAccountUser()) {
            is Either.First -> {
                val accountId = userOrError.value.id
                when (request) {
                    is Request.Insert -> blockedIdsRepository.insert(request.id, accountId)
                    Request.Clear -> blockedIdsRepository.clear(accountId)
                }
                // Both request kinds reach this line once their repository call completes, so they
                // share one success response.
                Response.Success
            }

            is Either.Second -> Response.NotLoggedIn
        }
    }
}
