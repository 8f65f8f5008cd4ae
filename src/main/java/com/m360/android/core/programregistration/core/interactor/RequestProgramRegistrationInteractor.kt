/*
 * Asks for registration to a program on behalf of the signed-in account and turns the outcome into
 * a Response. The account user is fetched first. Then the registrator sends the request. Only if
 * that succeeds is the request stored in the program repository under the user's raw id. An error
 * from either step is converted to M360Error, reported, and returned as Failure.
 */
package com.m360.android.core.programregistration.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.onSuccess
import javax.inject.Inject

class RequestProgramRegistrationInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val programRegistrator: ProgramRegistrator,
    private val programRepository: ProgramRepository,
) {
    data class Request(
        val programId: String,
        val message: String?,
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response {
        return accountRepository.getAccountUser()
            .flatMap { user ->
                programRegistrator.requestRegistration(request.programId, request.message)
                    .onSuccess {
                        // This runs only inside onSuccess, so a request whose send failed is never
                        // stored as requested.
                        programRepository.storeRegistrationRequested(user.id.raw, request.programId)
                    }
            }
            .fold(
                onFirst = {
                    Response.Success
                },
                onSecond = { error ->
                    error.toM360Error()
                        .also(M360Error::report)
                        .let(Response::Failure)
                }
            )
    }
}
