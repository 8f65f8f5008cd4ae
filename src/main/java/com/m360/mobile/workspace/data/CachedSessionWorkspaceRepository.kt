/*
 * Keeps a user's session workspace in step between the remote API and the local DAO. getOrCreate
 * tries the network first, stores a successful result and falls back to the DAO's get-or-create if
 * that fails, while getOrCreateOffline never calls the API. get prefers a cached copy whose sync
 * time passes the freshness check and calls the API only when that check or the read fails.
 */
package com.m360.mobile.workspace.data

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.core.entity.SessionWorkspace
import com.m360.mobile.workspace.data.api.SessionWorkspaceApi
import com.m360.mobile.workspace.data.api.toEntity
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.flatRecover

internal class CachedSessionWorkspaceRepository(
    private val dao: SessionWorkspaceDao,
    private val api: SessionWorkspaceApi,
) : SessionWorkspaceRepository {

    override suspend fun getOrCreate(userId: String): Either<SessionWorkspace, Throwable> {
        return api.getSessionsWorkspace()
            .map { workspace -> workspace.toEntity(userId) }
            .also {
                if (it is Either.First) dao.store(it.value)
            }
            .flatRecover {
                dao.getOrCreate(userId = userId)
            }
    }

    override suspend fun getOrCreateOffline(userId: String): Either<SessionWorkspace, Throwable> {
        return dao.getOrCreate(userId = userId)
    }

    override suspend fun get(userId: String, freshness: Duration): Either<SessionWorkspace, Throwable> =
        dao.get(userId)
            .takeIfFreshEnough(freshness)
            .flatRecover {
                api.getSessionsWorkspace()
                    .map { it.toEntity(userId) }
                    // The store result is ignored; the fetched workspace is returned either way
                    .also { if (it is Either.First) dao.store(it.value) }
            }

    private fun Either<SessionWorkspace, Throwable>.takeIfFreshEnough(freshness: Duration) =
        flatMap { it.takeIf { it.syncedAt.isFreshEnough(freshness) }.requireNotNull("SessionWorkspace is not fresh enough") }
}
