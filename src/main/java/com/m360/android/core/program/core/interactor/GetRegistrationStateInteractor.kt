/*
 * Loads a program's registration state and hands it back as a sealed Response: Success with the
 * state, or Failure with an error that has already been reported. Callers branch on the Response
 * instead of catching anything.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.fold
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

import javax.inject.Inject

class GetRegistrationStateInteractor @Inject constructor(
    private val loadRegistrationState: LoadRegistrationState,
) {
    suspend fun get(request: Request): Response {
        // The first side of the loaded value is the state. The second side is converted to an
        // M360Error and reported before it is wrapped, so every failure reaches the error report
        // once.
        return loadRegistrationState.load(request.program)
            .fold(
                onFirst = { Response.Success(it) },
                onSecond = {
                    it.toM360Error()
                        .also { error -> error.report() }
                        .let(Response::Failure)
                },
            )
    }

    data class Request(val program: Program)

    sealed class Response {
        data class Success(val state: ProgramRegistrationState) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
