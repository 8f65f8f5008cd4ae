/*
 * Declares suspending read and store operations for program templates and program sessions, each
 * reporting success or failure as an Either holding a Throwable instead of throwing.
 */
package com.m360.mobile.program.data.database

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import kotlin.time.Duration

interface ProgramDao {
    suspend fun getProgramTemplate(
        programTemplateId: Id<ProgramTemplate>,
        freshness: Duration
    ): Either<ProgramTemplate, Throwable>

    suspend fun storeProgramTemplate(
        programTemplate: ProgramTemplate
    ): Either<Unit, Throwable>

    /**
     * The id parameter is typed as an Id of ProgramSession; what the freshness Duration means on
     * reads is left to implementations.
     */
    suspend fun getProgramSession(
        programTemplateId: Id<ProgramSession>,
        freshness: Duration
    ): Either<ProgramSession, Throwable>

    suspend fun storeProgramSession(
        programTemplate: ProgramSession
    ): Either<Unit, Throwable>
}
