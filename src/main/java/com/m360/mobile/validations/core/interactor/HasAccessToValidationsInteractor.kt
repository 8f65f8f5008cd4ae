/*
 * Asks the helper whether the current user can access validations and folds its Either into a
 * Response: a First value becomes Success, while a Second value is converted to an M360Error,
 * reported, then returned as Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.interactor.helper.GetAccessToValidationsHelper

class HasAccessToValidationsInteractor(
    private val getAccessToValidationsHelper: GetAccessToValidationsHelper,
) {
    suspend fun execute(): Response {
        return when (val result = getAccessToValidationsHelper.execute()) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> {
                val error = result.value.toM360Error()
                // The error is reported here, so callers that receive Failure do not need to
                // report it again.
                error.report()
                Response.Failure(error)
            }
        }
    }

    sealed class Response {
        data class Success(val hasAccess: Boolean) : Response()
        data class Failure(val m360Error: M360Error) : Response()
    }
}
