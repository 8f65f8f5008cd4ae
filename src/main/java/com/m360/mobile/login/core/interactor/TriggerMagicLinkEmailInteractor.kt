/*
 * Requests a magic-link sign-in email for an address and turns the API outcome into a single
 * Response value. The call result is first mapped to Success. Selected HTTP status codes are then
 * tagged with business error ids, and those ids are turned into specific Response cases. Anything
 * left over is reported and wrapped as Failure, so callers only ever branch on Response.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.mapApiStatusCodeToBusinessErrors

import io.ktor.http.HttpStatusCode
import com.m360.mobile.util.fold
import com.m360.mobile.util.mapFirst

class TriggerMagicLinkEmailInteractor(private val authApi: AuthApi) {

    suspend fun execute(
        email: String,
        lang: String
    ): Response {
        // The status-code pairs use the same strings as the constants below, which is what links a
        // 400 to InvalidEmail and a 404 to NoMagicLink in the recover step. The tagging therefore
        // has to run before recoverBusinessError.
        val apiResponse: Either<Response, Throwable> = authApi.triggerMagicLinkEmail(email = email, lang = lang)
            .mapFirst { Response.Success }
            .mapApiStatusCodeToBusinessErrors(
                (HttpStatusCode.BadRequest.value to "wrong_password"),
                (HttpStatusCode.NotFound.value to "Cannot connect on migrated company infra")
            )
            .recoverBusinessError(
                (ERROR_ID_INVALID_EMAIL to Response.InvalidEmail),
                (ERROR_ID_NO_MAGIC_LINK to Response.NoMagicLink)
            )

        return apiResponse.fold(
            onFirst = { it },
            onSecond = {
                val error = it.toM360Error()
                        error.report()
                Response.Failure(error)
            }
        )
    }

    sealed class Response {
        object Success : Response()
        object InvalidEmail : Response()
        object NoMagicLink : Response()
        data class Failure(val error: M360Error) : Response()
    }

    companion object {
        private const val ERROR_ID_INVALID_EMAIL = "wrong_password" // the API returns a 400 with this code
        // The API returns a 404 with this code when the user has been migrated to a new environment
        private const val ERROR_ID_NO_MAGIC_LINK = "Cannot connect on migrated company infra"
    }
}
