/*
 * Serves a user's path workspace from the local DAO when its sync time passes the requested
 * freshness, and otherwise fetches it from the API and writes a successful fetch back to the DAO.
 * A stale or failed cache read is turned into a failure so that flatRecover falls through to the
 * network. getOrCreate first tries get with infinite freshness, then asks the DAO to create the
 * workspace.
 */
package com.m360.mobile.workspace.data

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository
import com.m360.mobile.workspace.core.entity.PathWorkspace
import com.m360.mobile.workspace.data.api.PathWorkspaceApi
import com.m360.mobile.workspace.data.api.toEntity
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.flatRecover

internal class CachedPathWorkspaceRepository(
    private val dao: PathWorkspaceDao,
    private val api: PathWorkspaceApi,
) : PathWorkspaceRepository {

    override suspend fun get(
        userId: String,
        freshness: Duration,
    ): Either<PathWorkspace, Throwable> =
        dao.get(userId)
            .takeIfFreshEnough(freshness)
            .flatRecover {
                api.getPathWorkspace()
                    .map { it.toEntity(userId) }
                    // The store result is ignored; the fetched workspace is returned either way
                    .also { if (it is Either.First) dao.store(it.value) }
            }

    override suspend fun getOrCreate(userId: String) : Either<PathWorkspace, Throwable> =
        get(userId, Duration.INFINITE)
            .flatRecover { dao.getOrCreate(userId) }

    /**
     * Keeps a successful read only if syncedAt passes isFreshEnough. A stale workspace becomes a
     * failure carrying this message, which sends get to the API.
     */
    private fun Either<PathWorkspace, Throwable>.takeIfFreshEnough(freshness: Duration) =
        flatMap { it.takeIf { it.syncedAt.isFreshEnough(freshness) }.requireNotNull("PathWorkspace is not fresh enough") }
}
