/*
 * Validates an email address locally and only then asks the auth API for a password reset,
 * returning Success or a coarse Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.isEmailValid
import com.m360.mobile.util.map

class ResetPasswordInteractor(
    private val authApi: AuthApi,
) {
    enum class Error { INVALID_MAIL, UNKNOWN }

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * An invalid address never reaches the API. Every API error collapses into UNKNOWN.
     */
    suspend fun execute(mail: String): Response =
        when {
            !mail.isEmailValid() ->
                Response.Failure(Error.INVALID_MAIL)

            else ->
                authApi.resetPassword(mail)
                    .map { Response.Success }
                    .getOrDefault(Response.Failure(Error.UNKNOWN))
        }
}
