/*
 * Implements ProgramRepository on top of ProgramApi. Each call turns the API response into a
 * Kotlin Result with toResult(), then maps only the success value into core entities with the
 * toModel() mappers, so failures pass through unchanged.
 */
package com.m360.mobile.program.data

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.program.data.api.ApiProgramIds
import com.m360.mobile.program.data.api.ProgramApi

class ApiProgramRepository(
    private val programApi: ProgramApi,
): ProgramRepository {
    override suspend fun getProgramTemplate(programTemplateId: String): Result<ProgramTemplate> {
        return programApi.getProgramTemplate(programTemplateId).toResult().map { it.toModel() }
    }

    override suspend fun getProgramSession(programSessionId: String): Result<ProgramSession> {
        return programApi.getProgramSession(programSessionId).toResult().map { it.toModel() }
    }

    override suspend fun getAllProgramSessions(): Result<List<ProgramSession>> {
        return programApi.getAllProgramSessions().toResult().map { it.map { it.toModel() } }
    }

    /**
     * The wrapped id set is sent in one request. The returned map keeps its keys as given and
     * reduces each value to its name.
     */
    override suspend fun getProgramSessionsPublicNames(programIds: Set<String>): Result<Map<String, String>> {
        val apiProgramIds = ApiProgramIds(programIds)
        return programApi.getProgramSessionsPublicNames(apiProgramIds).toResult().map { programs ->
            programs.mapValues { it.value.name }
        }
    }
}
