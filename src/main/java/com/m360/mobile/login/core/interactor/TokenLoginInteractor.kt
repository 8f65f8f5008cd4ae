/*
 * Authenticates a user from either a single-use token string or a refreshable set of API tokens,
 * and reduces the result to Success or a reported Failure. execute relies on authenticate to pick
 * the matching TokenAuthenticator overload and discards the returned AccountUser. Any error is
 * converted to M360Error, reported, then wrapped.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.fold
import com.m360.mobile.util.map

class TokenLoginInteractor(
    private val tokenAuthenticator: TokenAuthenticator,
) {
    /**
     * SingleUse carries a raw token string, while Refreshable carries a full ApiTokens value. Each
     * is routed to a different authenticate overload.
     */
    sealed class Request {
        data class SingleUse(val token: String) : Request()
        data class Refreshable(val apiTokens: ApiTokens) : Request()
    }

    sealed class Response {
        data object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response =
        authenticate(request)
            .map { Response.Success }
            .fold(
                onFirst = { it },
                onSecond = { error ->
                    error.toM360Error().also(M360Error::report).let { Response.Failure(it) }
                }
            )

    private suspend fun authenticate(request: Request): Either<AccountUser, Throwable> =
        when (request) {
            is Request.SingleUse -> tokenAuthenticator.authenticate(request.token)
            is Request.Refreshable -> tokenAuthenticator.authenticate(request.apiTokens)
        }
}
