/*
 * Reads the impersonation from the account repository and wraps it in a Success. On error, it
 * converts the error to an M360Error, reports it and returns it in a Failure.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.Impersonation
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.fold

class GetImpersonationInteractor(
    private val accountRepository: AccountRepository,
) {

    fun execute(): Response {
        return accountRepository.getImpersonatingUser()
            .map { impersonation -> Response.Success(impersonation) }
            .fold(
                { it },
                {
                    val error = it.toM360Error()
                    error.report()
                    Response.Failure(error)
                }
            )
    }

    sealed class Response {
        /**
         * The impersonation is nullable, so callers must handle a Success carrying null apart from
         * a Failure.
         */
        data class Success(val impersonation: Impersonation?) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
