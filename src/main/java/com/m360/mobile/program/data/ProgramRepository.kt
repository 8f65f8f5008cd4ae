/*
 * Declares four suspending program lookups that report failure as a Result, and bridges Either
 * outcomes to that Result. toResult turns a First into Result.success of its value and a Second
 * into Result.failure of the same throwable, so nothing is lost in the conversion.
 */
package com.m360.mobile.program.data

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.fold

/**
 * The earlier program boundary that [ApiProgramRepository] implements (the current one is
 * `core/boundary/ProgramRepository`): plain string ids, no freshness, each call's outcome as a
 * [Result].
 */
interface ProgramRepository {
    suspend fun getProgramTemplate(programTemplateId: String): Result<ProgramTemplate>
    suspend fun getProgramSession(programSessionId: String): Result<ProgramSession>
    suspend fun getAllProgramSessions(): Result<List<ProgramSession>>
    suspend fun getProgramSessionsPublicNames(programIds: Set<String>): Result<Map<String, String>>
}

/** The [ProgramApi][com.m360.mobile.program.data.api.ProgramApi] outcome as the earlier [Result]. */
internal fun <T> Either<T, Throwable>.toResult(): Result<T> =
    fold(onFirst = { Result.success(it) }, onSecond = { Result.failure(it) })
