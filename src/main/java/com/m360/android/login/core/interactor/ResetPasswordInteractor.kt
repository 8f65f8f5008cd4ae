/*
 * Requests a password reset for an email address on the IO dispatcher. The address is first
 * checked with AuthUtils.isEmailValid, and the token API is called only when that check passes.
 */
package com.m360.android.login.core.interactor

import com.m360.android.core.network.executeToResult
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.android.login.core.model.AuthUtils
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ResetPasswordInteractor @Inject constructor(private val tokenInterface: TokenInterface) {
    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        INVALID_MAIL, UNKNOWN
    }

    suspend fun execute(mail: String?): Response = withContext(Dispatchers.IO) {
        if (AuthUtils.isEmailValid(mail)) {
            val result = tokenInterface
                .resetPassword(mail)
                .executeToResult()

            if (result.isSuccess) {
                Response.Success
            } else {
                // Any unsuccessful API result, whatever its cause, collapses to UNKNOWN. Only the
                // local format rejection below yields INVALID_MAIL, and in that case no network
                // call is made.
                Response.Failure(Error.UNKNOWN)
            }
        } else {
            Response.Failure(Error.INVALID_MAIL)
        }
    }
}
