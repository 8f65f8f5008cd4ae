/*
 * Changes the user's password through the account API and turns the outcome into a Response. On
 * success, the returned API tokens replace the ones in the stored authentication. Three known API
 * error codes become their own Response cases, and any remaining error is reported and returned as
 * Response.Failure.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.mapApiToBusinessErrors
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

public class ChangePasswordInteractor(
    private val accountRepository: AccountRepository,
    private val accountApi: AccountApi,
) {

    public data class Request(
        val currentPassword: String,
        val newPassword: String,
        val companyId: String?,
    )

    public sealed class Response {
        public data object Success : Response()
        public data object WrongCurrentPassword : Response()

        /**
         * The new password isn't good enough.
         */
        public data object InvalidNewPassword : Response()
        public data object ReusedPassword : Response()

        public data class Failure(val error: M360Error) : Response()
    }

    public suspend fun changePassword(request: Request): Response = accountApi
        .changePassword(request.currentPassword, request.newPassword)
        .map {
            // The new tokens are stored before Success is returned, so the stored authentication
            // already holds them when the caller sees the result. setNewToken reads authentication
            // with !!, so authentication must be set when the call succeeds.
            setNewToken(it)
            Response.Success
        }
        .recoverApiErrors()
        .getOrElse { Response.Failure(it.toM360Error().also(M360Error::report)) }

    /**
     * mapApiToBusinessErrors is given only these three codes, and recoverBusinessError maps each
     * one to its Response. For example, an API error with code reused_password yields
     * ReusedPassword. Errors not matched here reach getOrElse in changePassword.
     */
    private fun Either<Response.Success, Throwable>.recoverApiErrors(): Either<Response, Throwable> =
        mapApiToBusinessErrors("invalid_password", "reused_password", "wrong_password")
            .recoverBusinessError(
                "invalid_password" to Response.InvalidNewPassword,
                "reused_password" to Response.ReusedPassword,
                "wrong_password" to Response.WrongCurrentPassword,
            )

    private fun setNewToken(apiTokens: ApiTokens) {
        accountRepository.authentication = accountRepository.authentication!!
            .copy(apiTokens = apiTokens)
    }
}
