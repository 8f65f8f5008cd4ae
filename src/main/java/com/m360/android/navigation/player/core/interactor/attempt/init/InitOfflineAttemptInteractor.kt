/*
 * Prepares a course attempt from locally stored data on the IO dispatcher. A request without a
 * program first looks up the course's parent program and redirects there if one exists. Otherwise,
 * as with requests that name a program, it asks whether the module may be replayed and tries to
 * resume a stored attempt with that flag. A new offline attempt is created only when shouldStart
 * is set, and Failure results when no attempt is obtained.
 */
package com.m360.android.navigation.player.core.interactor.attempt.init

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.canReplayModule
import com.m360.android.core.program.core.boundary.getParentProgramId

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitOfflineAttemptInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
    private val attemptRepository: AttemptRepository,
) : InitAttemptInteractor {

    override suspend fun execute(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response =
        withContext(Dispatchers.IO) {
            // A null programId marks a course opened outside of a program.
            if (request.programId == null) {
                initAttemptOutsideOfProgram(request)
            } else {
                initAttempt(request)
            }
        }

    /**
     * With no parent program this falls through to initAttempt with programId still null, so the
     * replay check, the resume lookup and the creation all receive a null program.
     */
    private suspend fun initAttemptOutsideOfProgram(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response =
        programRepository.getParentProgramId(request.courseId)?.let { programId ->
            InitAttemptInteractor.Response.RedirectToProgram(programId)
        } ?: initAttempt(request)

    private suspend fun initAttempt(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response {
        val canReplayMode = canReplayMode(request)
        // Resuming takes precedence, so a stored attempt is returned even when shouldStart is
        // false, and creation runs only when resume yields null.
        val attempt = resumeAttempt(request, canReplayMode) ?: createAttemptIfNeeded(request)
        return if (attempt == null) {
            InitAttemptInteractor.Response.Failure
        } else {
            InitAttemptInteractor.Response.Success(attempt)
        }
    }

    private suspend fun canReplayMode(request: InitAttemptInteractor.Request) =
        programRepository.canReplayModule(
            programId = request.programId,
            courseId = request.courseId,
            userId = request.userId,
        )

    private fun resumeAttempt(
        request: InitAttemptInteractor.Request,
        canReplayModule: Boolean,
    ) = attemptRepository.getOfflinePlayerAttempt(
        userId = request.userId,
        courseId = request.courseId,
        programId = request.programId,
        canReplayModule = canReplayModule,
    )

    /**
     * Yields null when shouldStart is false, which makes initAttempt answer Failure if nothing was
     * resumed.
     */
    private fun createAttemptIfNeeded(request: InitAttemptInteractor.Request) =
        if (request.shouldStart) createAttempt(request) else null

    private fun createAttempt(request: InitAttemptInteractor.Request) =
        attemptRepository.createOfflineAttempt(
            courseId = request.courseId,
            programId = request.programId,
            userId = request.userId,
        )
}
