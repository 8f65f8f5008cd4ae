/*
 * Creates an account through AuthApi and turns the outcome into a Result. Tokens go straight to
 * Result.Success. API errors are first mapped to business errors, and known ids then become a
 * Problem reason or a ForcedSSO redirect. Everything else ends as a reported Failure. The Either
 * carries successes on its First side and errors on its Second.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.data.api.ApiCreateAccountSsoErrorResponse
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.network.ApiErrorException
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.mapApiToBusinessErrors
import kotlinx.serialization.json.Json
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.error.toM360Error

class CreateAccountInteractor(private val authApi: AuthApi) {

    sealed class Result {
        data class Success(val tokens: ApiTokens) : Result()
        data class Failure(val error: M360Error) : Result()
        data class Problem(val problem: Error) : Result()
        data class ForcedSSO(val url: String) : Result()
    }

    data class Request(
        val firstName: String,
        val lastName: String,
        val password: String,
        val signToken: String,
    )

    enum class Error {
        USER_ALREADY_EXISTS,
        INVALID_PASSWORD,
        INVITATION_NO_LONGER_VALID,
    }

    /**
     * Only errors that convertApiErrorToResult leaves on the error side reach getOrElse, where
     * they are turned into M360Error and reported before being wrapped.
     */
    suspend fun execute(request: Request): Result = request.run {
        authApi.createAccount(signToken, firstName, lastName, password)
            .mapFirst { Result.Success(it) }
            .convertApiErrorToResult()
            .getOrElse { Result.Failure(it.toM360Error().also(M360Error::report)) }
    }

    private fun Either<Result.Success, Throwable>.convertApiErrorToResult(): Either<Result, Throwable> =
        when (
            val mapped = mapApiToBusinessErrors(
                "user_already_exists",
                "already_activated",
                "invalid_password",
                "invalid_signature",
                "invitation_cancelled",
                "unavailableEmails",
                "forced_sso",
            )
        ) {
            is Either.First -> Success(mapped.value)

            is Either.Second -> try {
                val business = mapped.value as? M360Error.Business
                val id = business?.id
                // Errors without a business id are passed on unchanged
                if (business == null || id == null) throw mapped.value
                // Several ids share one reason: for example "already_activated" gives
                // Problem(USER_ALREADY_EXISTS) and "unavailableEmails" gives
                // Problem(INVITATION_NO_LONGER_VALID). An unlisted business id is returned as
                // Failure on the success side, so it is not reported.
                val result = when (id) {
                    "user_already_exists", "already_activated" -> Result.Problem(Error.USER_ALREADY_EXISTS)

                    "invalid_password" -> Result.Problem(Error.INVALID_PASSWORD)

                    "invitation_cancelled", "unavailableEmails", "invalid_signature" -> Result.Problem(Error.INVITATION_NO_LONGER_VALID)

                    "forced_sso" -> business.parseSsoError()

                    else -> Result.Failure(business)
                }
                Success(result)
            } catch (e: Throwable) {
                // Catches both the rethrown non-business error and any decoding exception from
                // parseSsoError, keeping them on the error side so that execute reports them.
                Failure(e)
            }
        }

    /**
     * Reads the redirect URL from the response body of the ApiErrorException behind this business
     * error. If the cause is missing, is of another type or has no body, the result is a Failure
     * holding this error.
     */
    private fun M360Error.Business.parseSsoError() = cause
        ?.let { (it as? ApiErrorException)?.responseBody }
        ?.let { Json.decodeFromString<ApiCreateAccountSsoErrorResponse>(it) }
        ?.let { Result.ForcedSSO(it.url) }
        ?: Result.Failure(this)
}
