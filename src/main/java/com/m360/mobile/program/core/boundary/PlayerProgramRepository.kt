/*
 * Declares the data access a player needs for one program and user: loading the program, reading
 * its status offline or online, checking module replay and recording a finished course offline.
 * Fallible calls return Either with a Throwable rather than throwing.
 */
package com.m360.mobile.program.core.boundary

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

interface PlayerProgramRepository {
    suspend fun canReplayModule(programId: String, courseId: String, userId: String, status: ProgramStatus): Boolean

    /**
     * Callers that omit freshness get a seven-day default.
     */
    suspend fun getProgram(programId: String, freshness: Duration = 7.days): Either<Program, Throwable>

    fun getOfflineProgramStatus(programId: String, userId: String): Either<ProgramStatus, Throwable>

    suspend fun getOnlineProgramStatus(programId: String, userId: String): Either<ProgramStatus, Throwable>

    fun finishCourseInOfflineProgram(programId: String, courseId: String, userId: String, result: Attempt.Result)
}
