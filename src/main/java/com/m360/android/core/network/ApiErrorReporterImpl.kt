/*
 * Decides which API errors get logged as reports. Messages saying the user is not allowed to see
 * something are logged under their own exception type. Errors whose message every known error type
 * maps to its UNKNOWN_ERROR value are logged with a trimmed stack trace. Token errors and
 * recognised messages are dropped, and both reporting paths end in report(Throwable), which hands
 * the throwable to Logger.
 */
package com.m360.android.core.network

import com.m360.android.core.account.data.api.entity.ChangePasswordError
import com.m360.android.core.account.data.api.error.ApiCreateAccountError
import com.m360.android.core.account.data.api.error.ApiMobileBackofficeError
import com.m360.android.core.account.data.api.error.ApiPostAuthError
import com.m360.android.core.account.data.api.error.ApiResetPasswordError
import com.m360.android.core.account.data.api.error.ApiSsoError
import com.m360.android.core.account.data.api.error.AuthError
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.network.api.ApiErrorReporter
import com.m360.android.core.program.data.api.entity.ApiProgramError
import com.m360.android.util.logger.Logger
import javax.inject.Inject

class ApiErrorReporterImpl @Inject constructor() : ApiErrorReporter {

    /**
     * One tester per error type, nine in all; an error counts as unknown only if every one of them
     * maps its message to that type's UNKNOWN_ERROR value.
     */
    private val unknownErrorTesters = listOf(
        UnknownErrorTester(AuthError.UNKNOWN_ERROR, AuthError::fromApiErrorMessage),
        UnknownErrorTester(AttemptError.UNKNOWN_ERROR, AttemptError::fromApiErrorMessage),
        UnknownErrorTester(ChangePasswordError.UNKNOWN_ERROR, ChangePasswordError::fromApiErrorMessage),
        UnknownErrorTester(ApiProgramError.UNKNOWN_ERROR, ApiProgramError::fromApiErrorMessage),
        UnknownErrorTester(ApiCreateAccountError.UNKNOWN_ERROR, ApiCreateAccountError::fromApiErrorMessage),
        UnknownErrorTester(ApiSsoError.UNKNOWN_ERROR, ApiSsoError::fromApiErrorMessage),
        UnknownErrorTester(ApiMobileBackofficeError.UNKNOWN_ERROR, ApiMobileBackofficeError::fromApiErrorMessage),
        UnknownErrorTester(ApiPostAuthError.UNKNOWN_ERROR, ApiPostAuthError::fromApiErrorMessage),
        UnknownErrorTester(ApiResetPasswordError.UNKNOWN_ERROR, ApiResetPasswordError::fromApiErrorMessage)
    )

    override fun report(apiError: ApiError) {
        // Visibility is checked first, so such a message is reported as a visibility error even if
        // no mapper recognises it; every case that matches neither branch is ignored.
        when {
            isVisibilityError(apiError) -> {
                report(VisibilityApiError(apiError))
            }
            isUnknownError(apiError) -> {
                val throwable = ApiErrorException(apiError)
                // Drop the leading frames of this package so the report points at the caller
                throwable.stackTrace = throwable.stackTrace
                    .fold(listOf<StackTraceElement>() to false) { (reduced, apiPassed), element ->
                        when {
                            // Once a frame outside the package has been kept, all later frames are
                            // kept too, so only the leading run is dropped: [reporter frame,
                            // network helper frame, caller frame, network frame] becomes [caller
                            // frame, network frame].
                            apiPassed -> (reduced + element) to true
                            element.className.startsWith("com.m360.android.core.network") -> reduced to false
                            else -> (reduced + element) to true
                        }
                    }
                    .first
                    .toTypedArray()
                report(throwable)
            }
            else -> Unit
        }
    }

    private fun isVisibilityError(apiError: ApiError): Boolean {
        // A null message yields null from the safe call, which the == true check turns into false.
        return apiError.message?.contains("not allowed to see") == true
    }

    // Unknown only when no known error type recognises the message
    private fun isUnknownError(apiError: ApiError): Boolean =
        !isTokenError(apiError) && unknownErrorTesters.all { it.isUnknownError(apiError) }

    private fun isTokenError(apiError: ApiError): Boolean {
        val message = apiError.message ?: return false
        return Regex("(wrong_token|expired_token|invalid_token)").containsMatchIn(message)
    }

    override fun report(throwable: Throwable) {
        Logger.report(throwable)
    }
}
