/*
 * Finds out whether password restrictions apply. With no request it asks the current company, and
 * with a token request it asks that token's password context. Both paths give an Either. An
 * ApiRequest error whose cause is a token-flagged ApiErrorException becomes InvalidToken. Any
 * other error is converted to an M360Error, reported, and returned as Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.data.api.CompanyApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiErrorException
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map

class GetPasswordRestrictionInteractor(
    private val companyApi: CompanyApi,
    private val authApi: AuthApi,
) {

    data class TokenRequest(
        val token: String,
    )

    sealed class Response {

        data class Success(
            val hasPasswordRestriction: Boolean,
        ) : Response()

        data object InvalidToken : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    suspend fun execute(request: TokenRequest? = null): Response {
        val response = when (request) {
            null -> withCompany()
            else -> withToken(request.token)
        }

        // An API error caused by a bad token is reported as InvalidToken, anything else stays a failure
        val outcome: Either<Response, Throwable> = when (response) {
            is Either.First -> Success(response.value)
            is Either.Second -> try {
                val error = response.value
                if (error !is M360Error.ApiRequest || !isTokenError(error)) {
                    // Rethrowing lands straight in the catch below, which wraps the same error as
                    // Failure. That routes every non-token error into the reporting path of
                    // getOrElse.
                    throw error
                }

                Success(Response.InvalidToken)
            } catch (e: Throwable) {
                Failure(e)
            }
        }

        // Success values, InvalidToken included, pass through unchanged, so only real failures are
        // reported.
        return outcome.getOrElse { error ->
            val error = error.toM360Error()

            error.report()

            Response.Failure(error)
        }
    }

    private suspend fun withCompany(): Either<Response.Success, Throwable> {
        return companyApi.getCompany().map { company ->
            Response.Success(company.passwordRestrictions)
        }
    }

    private suspend fun withToken(token: String): Either<Response.Success, Throwable> {
        return authApi.getPasswordContext(token).map { context ->
            Response.Success(context.hasPasswordRestrictions)
        }
    }

    /**
     * Only the direct cause is checked. A cause that is not an ApiErrorException, or a null error
     * on it, counts as not a token error.
     */
    private fun isTokenError(exception: Throwable): Boolean {
        return (exception.cause as? ApiErrorException)
            ?.error?.isTokenError ?: false
    }
}
