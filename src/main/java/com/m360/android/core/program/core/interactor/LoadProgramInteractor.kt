/*
 * Loads one program by id on the IO dispatcher and reports it as a sealed Success or Failure
 * result. Callers build a Request, call load and switch over Response. Only IOException is mapped
 * to Failure, so any other exception reaches the caller.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.utils.toFreshness
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrNull
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadProgramInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
) {

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        try {
            // A program the repository could not load is turned into an IOException so it ends up as
            // Failure like a network error.
            Response.Success(
                programRepository.getProgram(request.programId, request.forceRefresh.toFreshness()).getOrNull()
                    ?: throw IOException("Unable to get program with id : ${request.programId}")
            )
        } catch (error: IOException) {
            // Failure is a single object with no cause, so callers cannot tell a missing program
            // from a network error.
            Response.Failure
        }
    }

    data class Request(val programId: String, val forceRefresh: Boolean)

    sealed class Response {
        object Failure : Response()
        data class Success(val program: Program) : Response()
    }
}
