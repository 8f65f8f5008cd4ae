/*
 * Sends and cancels program registration requests through ProgramApi, and wraps the optional
 * message in RegistrationRequestArgs when sending. Both methods drop the response value with
 * mapUnit, so callers get only success or the Throwable.
 */
package com.m360.android.core.programregistration.data

import com.m360.android.core.program.data.api.ProgramApi
import com.m360.android.core.program.data.api.entity.RegistrationRequestArgs
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator
import com.m360.mobile.util.Either
import com.m360.mobile.util.mapUnit
import javax.inject.Inject

class ProgramRegistratorImpl @Inject constructor(
    private val backend: ProgramApi,
) : ProgramRegistrator {

    /**
     * A null message is passed into the args as it is.
     */
    override suspend fun requestRegistration(programId: String, message: String?): Either<Unit, Throwable> {
        return backend.requestProgramRegistration(
            programId = programId,
            args = RegistrationRequestArgs(message)
        ).mapUnit()
    }

    override suspend fun cancelRegistration(programId: String): Either<Unit, Throwable> {
        return backend.cancelProgramRegistrationRequest(programId).mapUnit()
    }
}
