/*
 * Sends the reset token and new password to the auth API and turns the outcome into a Response.
 * Returned tokens become Success, and four known business error codes become dedicated cases. Any
 * other failure is converted to an M360Error, reported and wrapped in Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.mapApiToBusinessErrors
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map

class ChangeForgottenPasswordInteractor(
    private val authApi: AuthApi,
) {

    sealed class Response {
        data class Success(val newTokens: ApiTokens) : Response()
        data object ReusedPassword : Response()
        data object InvalidNewPassword : Response()
        data object InvalidResetToken : Response()
        data class Failure(val error: M360Error) : Response()
    }

    data class Request(
        val resetToken: String,
        val newPassword: String,
    )

    suspend fun changePassword(request: Request): Response {
        /**
         * The success is mapped first so that recoverApiErrors can widen the type to Response
         * before getOrElse collapses whatever throwable is left.
         */
        return authApi.changeForgottenPassword(
            request.resetToken,
            request.newPassword,
        ).map { newTokens ->
            Response.Success(newTokens = newTokens)
        }.recoverApiErrors().getOrElse { throwable ->
            val error = throwable.toM360Error()
            // Errors recovered as business codes above do not reach this branch, so only the
            // remaining failures are reported.
            error.report()
            Response.Failure(error)
        }
    }

    // Turns the known API business error codes into their dedicated responses.
    private fun Either<Response.Success, Throwable>.recoverApiErrors(): Either<Response, Throwable> {
        // The code list here mirrors the keys of the pairs below. Both wrong_token and
        // expired_token yield InvalidResetToken, so callers cannot tell a wrong token from an
        // expired one.
        return mapApiToBusinessErrors(
            "invalid_password",
            "reused_password",
            "wrong_token",
            "expired_token",
        ).recoverBusinessError(
            "invalid_password" to Response.InvalidNewPassword,
            "reused_password" to Response.ReusedPassword,
            "wrong_token" to Response.InvalidResetToken,
            "expired_token" to Response.InvalidResetToken,
        )
    }
}
