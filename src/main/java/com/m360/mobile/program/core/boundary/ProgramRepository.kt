/*
 * Declares reads of program sessions and templates, singly or in bulk, plus session visibility and
 * public names. Every call suspends and returns Either with a Throwable, and most let the caller
 * pass a freshness duration.
 */
package com.m360.mobile.program.core.boundary

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import kotlin.time.Duration

interface ProgramRepository {
    suspend fun getAllProgramSessions(): Either<List<ProgramSession>, Throwable>

    suspend fun getProgramSession(
        programSessionId: Id<ProgramSession>,
        freshness: Duration
    ): Either<ProgramSession, Throwable>

    suspend fun getProgramSessionVisibility(programSessionId: String): Either<Boolean, Throwable>

    /**
     * The result is keyed by session id, so duplicate ids in the input set cannot appear.
     */
    suspend fun getProgramSessions(
        programIds: Set<Id<ProgramSession>>,
        freshness: Duration
    ): Either<Map<Id<ProgramSession>, ProgramSession>, Throwable>

    /**
     * Ids and names here are plain strings, not typed Id values.
     */
    suspend fun getProgramSessionsPublicNames(
        programIds: Set<String>
    ): Either<Map<String, String>, Throwable>

    suspend fun getProgramTemplate(
        programTemplateId: Id<ProgramTemplate>,
        freshness: Duration
    ): Either<ProgramTemplate, Throwable>
}
