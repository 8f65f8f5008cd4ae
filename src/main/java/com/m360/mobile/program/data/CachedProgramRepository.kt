/*
 * Serves program templates and sessions by reading the local DAO first and falling back to the
 * network API. Anything fetched from the network is written back to the DAO. The single-template
 * and single-session reads honour a freshness window. The batch session read runs single-session
 * reads and merges their results. The list, public-name and visibility calls go straight to the
 * network and neither read nor write the local store.
 */
package com.m360.mobile.program.data

import com.m360.mobile.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.program.data.api.ApiProgramIds
import com.m360.mobile.program.data.api.ApiProgramSession
import com.m360.mobile.program.data.api.ApiProgramTemplate
import com.m360.mobile.program.data.api.ProgramApi
import com.m360.mobile.program.data.database.ProgramDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

class CachedProgramRepository(
    private val networkSource: ProgramApi,
    private val localSource: ProgramDao,
) : ProgramRepository {

    override suspend fun getProgramTemplate(
        programTemplateId: Id<ProgramTemplate>,
        freshness: Duration
    ): Either<ProgramTemplate, Throwable> {
        // The return inside onSuccess exits the whole function, so a local hit within the
        // freshness window ends the call here. Any local failure, whatever its cause, falls
        // through to the network.
        localSource.getProgramTemplate(programTemplateId, freshness)
            .onSuccess { return Success(it) }

        // Only a successful network result is mapped and stored. A network failure is returned as
        // it is and leaves the local store untouched.
        return networkSource.getProgramTemplate(programTemplateId.raw)
            .map(ApiProgramTemplate::toModel)
            .onSuccess { localSource.storeProgramTemplate(it) }
    }

    override suspend fun getProgramSession(
        programSessionId: Id<ProgramSession>,
        freshness: Duration
    ): Either<ProgramSession, Throwable> {
        localSource.getProgramSession(programSessionId, freshness)
            .onSuccess { return Success(it) }

        return networkSource.getProgramSession(programSessionId.raw)
            .map(ApiProgramSession::toModel)
            .onSuccess { localSource.storeProgramSession(it) }
    }

    override suspend fun getProgramSessions(
        programIds: Set<Id<ProgramSession>>,
        freshness: Duration,
    ): Either<Map<Id<ProgramSession>, ProgramSession>, Throwable> {
        // Each id goes through the cache-then-network path one after another, not in parallel. The
        // per-id results are then merged into one Either by combine. An empty set triggers no
        // lookups.
        return programIds
            .associateWith { getProgramSession(it, freshness) }
            .combine()
    }

    override suspend fun getAllProgramSessions(): Either<List<ProgramSession>, Throwable> {
        // The list comes straight from the network and is neither cached nor checked against the
        // local store.
        return networkSource.getAllProgramSessions().map { it.map(ApiProgramSession::toModel) }
    }

    override suspend fun getProgramSessionsPublicNames(programIds: Set<String>): Either<Map<String, String>, Throwable> {
        // The result keeps the keys the API returns and replaces each value with its name.
        return networkSource.getProgramSessionsPublicNames(ApiProgramIds(programIds))
            .map { programs -> programs.mapValues { (_, program) -> program.name } }
    }

    override suspend fun getProgramSessionVisibility(programSessionId: String): Either<Boolean, Throwable> {
        return networkSource.getProgramSessionVisibility(programSessionId).map { it.isVisible }
    }
}
