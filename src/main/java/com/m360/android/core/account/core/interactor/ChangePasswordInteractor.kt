/*
 * Changes the stored account's password on the backend and reduces the outcome to a Success or a
 * Failure carrying one Error code. changePassword moves the work onto the IO dispatcher.
 * executeRequest makes the blocking call, and processResponse and processApiError map the HTTP
 * status and error body to a result. Only after a Success does it log in again with the new
 * password and save the returned token in the account repository. An IOException from either
 * network call becomes IO_ERROR.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.RegularCredentials
import com.m360.android.core.account.data.api.entity.ChangePasswordError
import com.m360.android.core.account.data.api.entity.ChangePwdArgs
import com.m360.android.core.network.api.Api
import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.readApiError
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.util.logger.Logger

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordInteractor @Inject constructor(
    private val api               : Api,
    private val accountRepository : AccountRepository
) {
    
    data class Request(
        val currentPassword : String,
        val newPassword     : String
    )
    
    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }
    
    enum class Error {
        WRONG_CURRENT_PASSWORD,
        REUSED_NEW_PASSWORD,
        INVALID_NEW_PASSWORD,
        IO_ERROR,
        UNKNOWN_ERROR
    }
    
    /**
     * Both network calls run blocking here, so the suspending entry point shifts them to the IO
     * dispatcher.
     */
    suspend fun changePassword(request: Request): Response = withContext(Dispatchers.IO) {
        return@withContext executeRequest(request)
    }
    
    /**
     * Only IOException is caught: it is logged and reported as IO_ERROR, and any other exception
     * reaches the caller.
     */
    private fun executeRequest(request: Request): Response = try {
        val response    = api.backend.changePassword(request.toChangePwdArgs()).execute()
        val parsedResult= response.processResponse()
                          
        // The token refresh runs only for Success, and the parsed result is returned as is. If the
        // refresh throws IOException, the caller sees IO_ERROR although the password change itself
        // succeeded.
        parsedResult.getNewTokenIfNeeded(request)
        parsedResult
    } catch (e: IOException) {
        Logger.w("ChangePasswordInteractor", e, "Unable to change password")
        Response.Failure(Error.IO_ERROR)
    }
    
    /**
     * Checks run in order: success first, then status 460, then 400. For example, a 500 falls
     * through to UNKNOWN_ERROR.
     */
    private fun retrofit2.Response<Any>.processResponse(): Response = when {
        isSuccessful           -> Response.Success
        // 460: custom status carrying an API error body
        code() == 460          -> this.readApiError().processApiError()
        code() == CODE_BAD_REQUEST -> Response.Failure(Error.INVALID_NEW_PASSWORD)
        else                   -> Response.Failure(Error.UNKNOWN_ERROR)
    }
    
    /**
     * The receiver is null when no error body could be read. Its message is then null and, like
     * any message other than the two known ones, ends as UNKNOWN_ERROR.
     */
    private fun ApiError?.processApiError(): Response {
        val builtInError = ChangePasswordError.fromApiErrorMessage(this?.message)
        return when (builtInError) {
            ChangePasswordError.WRONG_PASSWORD  -> Response.Failure(Error.WRONG_CURRENT_PASSWORD)
            ChangePasswordError.REUSED_PASSWORD -> Response.Failure(Error.REUSED_NEW_PASSWORD)
            else            -> Response.Failure(Error.UNKNOWN_ERROR)
        }
    }
    
    private fun Response.getNewTokenIfNeeded(request: Request) = when (this) {
        Response.Success -> getNewToken(request)
        else             -> Unit
    }
    
    /**
     * Throws NullPointerException when no authentication is stored, and executeRequest does not
     * catch it.
     */
    private fun getNewToken(request: Request) {
        val authentication          = accountRepository.authentication ?: throw NullPointerException()
        val newRegularCredentials   = RegularCredentials(authentication.mail, request.newPassword)
        // Logs in again with the stored mail and the new password. copy then keeps every other
        // authentication field and replaces only token.
        val getPostAuthResponse     = api.getPostAuthCall(newRegularCredentials.email, newRegularCredentials.password)
                                            .execute()
        val getPostAuthBody         = getPostAuthResponse.requireSuccessAndBody()
        val newToken                = getPostAuthBody.token
        accountRepository.authentication = authentication.copy(token = newToken)
    }
    
    /**
     * Maps currentPassword to actualPassword and newPassword to password in the backend payload.
     */
    private fun Request.toChangePwdArgs() = ChangePwdArgs(
        actualPassword = currentPassword,
        password = newPassword
    )
}
