/*
 * Submits an account-creation request to the backend and maps the HTTP outcome to a Result.
 * execute runs the blocking Retrofit call on the IO dispatcher and turns any IOException into a
 * NETWORK failure. A successful response yields the body's token. An error body is parsed with the
 * Api's Moshi instance into an ApiCreateAccountErrorResponse, and its message selects a server
 * error. A forced-SSO error that carries an SSO URL becomes ForcedSSO; other known errors map to
 * Error values, and everything else becomes UNKNOWN.
 */
package com.m360.android.login.core.interactor

import com.m360.android.core.account.data.api.entity.ApiCreateAccountBody
import com.m360.android.core.account.data.api.entity.ApiCreateAccountErrorResponse
import com.m360.android.core.account.data.api.entity.ApiCreateAccountResponse
import com.m360.android.core.account.data.api.error.ApiCreateAccountError
import com.m360.android.core.network.api.Api
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class CreateAccountInteractor @Inject constructor(
    private val api: Api,
    private val backend: TokenInterface,
) {

    suspend fun execute(request: Request): Result {
        return try {
            // Call.execute() blocks the thread, hence the switch to Dispatchers.IO. Non-2xx
            // responses do not throw; convertResponseToResult handles them.
            val response = withContext(Dispatchers.IO) { getCall(request).execute() }
            convertResponseToResult(response)
        } catch (e: IOException) {
            Result.Failure(Error.NETWORK)
        }
    }

    /**
     * Only the names and password go into the JSON body; the sign token, language, email, company
     * and deactivation date are passed as separate createAccount arguments.
     */
    private fun getCall(request: Request): Call<ApiCreateAccountResponse> {
        val body = ApiCreateAccountBody(
            firstName = request.firstName,
            lastName = request.lastName,
            password = request.password,
        )
        return backend.createAccount(
            avatar = body,
            t = request.signToken,
            lang = request.lang,
            email = request.mail,
            company = request.company,
            toDeactivateAt = request.toDeactivateAt,
        )
    }

    private fun convertResponseToResult(response: Response<ApiCreateAccountResponse>): Result {
        return if (response.isSuccessful) {
            Result.Success(response.body()!!.token)
        } else {
            readErrorResponse(response.errorBody()).let { errorResponse ->
                when (errorResponse) {
                    // A missing error body, or JSON that Moshi reads as null, gives UNKNOWN.
                    null -> Result.Failure(Error.UNKNOWN)
                    else -> getApiErrorResult(errorResponse)
                }
            }
        }
    }

    private fun readErrorResponse(errorBody: ResponseBody?): ApiCreateAccountErrorResponse? =
        errorBody?.let { body ->
            val adapter = api.moshi.adapter(ApiCreateAccountErrorResponse::class.java)
            adapter.fromJson(body.source())
        }

    private fun getApiErrorResult(errorResponse: ApiCreateAccountErrorResponse): Result {
        val accountAPIError = ApiCreateAccountError.fromApiErrorMessage(errorResponse.error?.message)
        return if (accountAPIError == ApiCreateAccountError.FORCED_SSO) {
            val ssoUrl = errorResponse.ssoUrl
            // FORCED_SSO without an ssoUrl falls back to parseError, which returns UNKNOWN because
            // FORCED_SSO is not among its cases.
            return if (ssoUrl != null) Result.ForcedSSO(ssoUrl) else Result.Failure(parseError(accountAPIError))
        } else {
            Result.Failure(parseError(accountAPIError))
        }
    }

    private fun parseError(error: ApiCreateAccountError?): Error {
        return when (error) {
            // Null and unlisted errors fall to UNKNOWN. The three invitation-related codes
            // collapse into a single INVITATION_NO_LONGER_VALID.
            ApiCreateAccountError.UNAVAILABLE_EMAILS,
            ApiCreateAccountError.INVITATION_CANCELLED,
            ApiCreateAccountError.INVALID_SIGNATURE,
            -> Error.INVITATION_NO_LONGER_VALID

            ApiCreateAccountError.INVALID_PASSWORD -> Error.INVALID_PASSWORD
            ApiCreateAccountError.USER_ALREADY_EXISTS -> Error.USER_ALREADY_EXISTS
            else -> Error.UNKNOWN
        }
    }

    data class Request(
        val firstName: String,
        val lastName: String,
        val password: String,
        val signToken: String,
        val mail: String,
        val lang: String,
        val company: String,
        val toDeactivateAt: String?,
    )

    sealed class Result {
        data class Success(val token: String) : Result()

        data class ForcedSSO(val url: String) : Result()
        data class Failure(val error: Error) : Result()
    }

    enum class Error {
        USER_ALREADY_EXISTS,
        INVALID_PASSWORD,
        INVITATION_NO_LONGER_VALID,
        NETWORK,
        UNKNOWN,
    }
}
