/*
 * Counts the programs the user can act on now, on the IO dispatcher, by asking
 * GetMyProgramsInteractor for a workspace without not-actionable or completed programs and adding
 * the sizes of its free and assigned lists.
 */
package com.m360.android.core.workspace.core.interactor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetActionableProgramsNumberInteractor @Inject constructor(
    private val getMyProgramsInteractor: GetMyProgramsInteractor
) {
    suspend fun execute(): GetActionableProgramsNumberInteractor.Response = withContext(Dispatchers.IO) {
        // The first four request options keep their defaults
        val request = GetMyProgramsInteractor.Request(
            includeNotActionablePrograms = false,
            includeCompletedPrograms = false
        )
        // Any response other than Success maps to Failure, so callers never see the underlying
        // reason.
        when (val responseFromGetMyPrograms = getMyProgramsInteractor.execute(request)) {
            is GetMyProgramsInteractor.Response.Success -> {
                // For example, 2 free and 3 assigned give programsCount 5, and an id present in
                // both lists counts twice.
                GetActionableProgramsNumberInteractor.Response.Success(
                    programsCount = responseFromGetMyPrograms.workspace.free.size + responseFromGetMyPrograms.workspace.assigned.size
                )
            }

            else -> GetActionableProgramsNumberInteractor.Response.Failure
        }
    }

    sealed class Response {
        class Success(
            val programsCount: Int
        ) : GetActionableProgramsNumberInteractor.Response()

        object Failure : GetActionableProgramsNumberInteractor.Response()
    }
}
