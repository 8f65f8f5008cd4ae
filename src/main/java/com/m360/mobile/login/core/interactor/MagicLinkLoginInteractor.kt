/*
 * Exchanges a magic-link token for API tokens, authenticates with them, and reduces the outcome to
 * one of three Response values. Results travel as an Either whose first side is the value and
 * second side the error. The login call's tokens feed loginWithTokens, and the three listed server
 * codes become BadToken. Any other error is converted, reported and wrapped in Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.mapApiToBusinessErrors
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.map

class MagicLinkLoginInteractor(
    private val tokenAuthenticator: TokenAuthenticator,
    private val authApi: AuthApi,
) {
    sealed class Response {
        object Success : Response()
        object BadToken : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * mapApiToBusinessErrors runs before recoverBusinessError, so the recovery matches against the
     * codes named in the first list. An error with any other code reaches onSecond.
     */
    suspend fun execute(magicToken: String): Response =
        authApi.loginWithMagicLink(magicToken)
            .flatMap { loginWithTokens(it) }
            .mapApiToBusinessErrors(
                EXPIRED_TOKEN,
                EXPIRED_TOKEN_LINKED,
                INVALID_TOKEN,
            )
            // Any rejected token is reported as a bad token rather than a failure
            .recoverBusinessError(
                EXPIRED_TOKEN to Response.BadToken,
                EXPIRED_TOKEN_LINKED to Response.BadToken,
                INVALID_TOKEN to Response.BadToken,
            )
            .fold(
                onFirst = { it },
                onSecond = { error ->
                    error.toM360Error()
                        .also(M360Error::report)
                        .let { Response.Failure(it) }
                }
            )

    /**
     * Only reached when the magic-link call succeeded. The authenticated result is dropped for
     * Success, and an authentication error stays on the second side, getting the same handling as
     * a login error.
     */
    private suspend fun loginWithTokens(tokens: ApiTokens): Either<Response, Throwable> =
        tokenAuthenticator.authenticate(tokens)
            .map { Response.Success }

    /**
     * Each code is passed to both mapping steps in execute, and must appear in both lists to
     * become BadToken.
     */
    companion object {
        private const val EXPIRED_TOKEN = "expired_token"
        private const val EXPIRED_TOKEN_LINKED = "expired_token_linked_with_user_session"
        private const val INVALID_TOKEN = "invalid_token"
    }
}
