package com.m360.mobile.path.data

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.data.api.PathApi
import com.m360.mobile.path.data.database.PathDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CachedPathRepository(
    private val networkSource: PathApi,
    private val localSource: PathDao,
) : PathRepository {

    /**
     * Returns the cached path when the local source accepts it for the given freshness; otherwise
     * fetches, caches and returns it. Network errors are returned as Failure and nothing is
     * cached.
     */
    override suspend fun getPath(pathId: Id<IPath>, freshness: Ts): Either<Path, Throwable> {
        // Serve from the local cache when fresh enough, otherwise fetch and cache the result
        val local = localSource.getPath(pathId, freshness)
        if (local is Either.First) {
            return Success(local.value)
        }

        val network = networkSource.getPath(pathId.raw)
        return when (network) {
            is Either.First -> {
                val path = network.value.toModel()
                // The fetched path is written to the local cache before returning so later calls
                // within the freshness window skip the network.
                localSource.storePath(path)
                Success(path)
            }

            is Either.Second -> Failure(network.value)
        }
    }

    /**
     * All paths are fetched concurrently and combined into one result; a single failing id makes
     * the whole call fail. An empty list yields an empty map.
     */
    override suspend fun getPaths(pathIds: List<Id<IPath>>, freshness: Ts): Either<Map<Id<IPath>, Path>, Throwable> {
        return coroutineScope {
            pathIds
                .map { pathId ->
                    async { getPath(pathId, freshness) }
                }
                .awaitAll()
                .combine()
                .map { list -> list.associateBy { it.id } }
        }
    }

    /**
     * Unlike getPaths, ids whose fetch fails are dropped silently, so the returned map may hold
     * fewer entries than requested.
     */
    override suspend fun getOptimisticPaths(pathIds: List<Id<IPath>>, freshness: Ts): Map<Id<IPath>, Path> {
        return coroutineScope {
            pathIds
                .map { pathId ->
                    async { getPath(pathId, freshness) }
                }
                .awaitAll()
                .mapNotNull { it.getOrNull() }
                .associateBy { it.id }
        }
    }

    override suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: Ts,
    ): Either<PathTracking, Throwable> {
        val local = localSource.getPathTracking(pathId, userId, freshness)
        if (local is Either.First) {
            return Success(local.value)
        }

        return coroutineScope {
            // The three requests run concurrently; all are awaited before branching, so a failure
            // in one is only reported after the others finish.
            val trackingJob = async { networkSource.getPathTracking(pathId.raw, userId.raw) }
            val stepsJob = async { networkSource.getStepsAccessibility(pathId.raw) }
            val sessionsJob = async { networkSource.getAssignedPathSessions(pathId.raw) }

            val resultTracking = trackingJob.await()
            val resultSteps = stepsJob.await()
            val resultSessions = sessionsJob.await()

            when {
                resultTracking is Either.First
                        && resultSteps is Either.First
                        && resultSessions is Either.First -> {

                    val path = toModel(
                        pathTracking = resultTracking.value,
                        pathRequirementsAndSteps = resultSteps.value,
                        apiSessions = resultSessions.value
                    )

                    // The combined tracking is cached only when all three requests succeed; a
                    // partial result is never stored.
                    localSource.storePathTracking(path)
                    Success(path)
                }

                // Failures are reported in a fixed order: tracking first, then steps, then
                // sessions, so only the first failing source's error is returned.
                resultTracking is Either.Second -> Failure(resultTracking.value)
                resultSteps is Either.Second -> Failure(resultSteps.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)

                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    override suspend fun getHomePathSessions(pathId: Id<IPath>, freshness: Ts): Either<List<PathSession>, Throwable> {
        val local = localSource.getHomePathSessions(pathId, freshness)
        if (local is Either.First) {
            return Success(local.value)
        }

        return coroutineScope {
            // The path goes through getPath, so it may come from cache even when the sessions list
            // must be fetched from the network.
            val pathJob = async { getPath(pathId, freshness) }
            val sessionsJob = async { networkSource.getHomePathSessions(pathId.raw) }

            val resultPath = pathJob.await()
            val resultSessions = sessionsJob.await()

            when {
                resultPath is Either.First && resultSessions is Either.First -> {
                    val sessions = toModel(
                        apiSessions = resultSessions.value,
                        path = resultPath.value
                    )
                    // Home sessions are cached per path id only after both the path and the
                    // sessions are available.
                    localSource.storeHomePathSessions(pathId, sessions)
                    Success(sessions)
                }
                resultPath is Either.Second -> Failure(resultPath.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)
                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    /**
     * Catalog sessions skip the local cache for sessions and are never stored; only the path
     * itself goes through the cached getPath.
     */
    override suspend fun getCatalogPathSessions(pathId: Id<IPath>, freshness: Ts): Either<List<PathSession>, Throwable> {
        return coroutineScope {
            val pathJob = async { getPath(pathId, freshness) }
            val sessionsJob = async { networkSource.getCatalogPathSessions(pathId.raw) }

            val resultPath = pathJob.await()
            val resultSessions = sessionsJob.await()

            when {
                resultPath is Either.First && resultSessions is Either.First -> Success(
                    resultSessions.value.map {
                        toModel(
                            apiSession = it,
                            path = resultPath.value,
                            isAssigned = false,
                            bestLang = it.lang
                        )
                    }
                )
                resultPath is Either.Second -> Failure(resultPath.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)
                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    override suspend fun selfEnrollToPathSession(sessionId: Id<PathSession>, lang: String): Either<Any, Throwable> {
        return networkSource.selfEnrollToPathSession(sessionId.raw, lang)
    }

    override suspend fun withdrawFromPathSession(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.withdrawFromPathSession(sessionId.raw)
    }

    override suspend fun getCoursesLatestAttempt(pathId: Id<IPath>): Either<Map<String, String>, Throwable> {
        return networkSource.getCoursesLatestAttempt(pathId.raw)
    }

    override suspend fun requestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.requestEnroll(sessionId.raw)
    }

    override suspend fun cancelRequestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.cancelRequestEnroll(sessionId.raw)
    }

    override suspend fun updateEnrollmentLang(sessionId: Id<PathSession>, newLang: String): Either<Any, Throwable> {
        return networkSource.updateEnrollmentLang(sessionId.raw, newLang)
    }

    override suspend fun getBestLangByPathId(pathId: Id<IPath>): Either<String, Throwable> {
        return networkSource
            .getBestLangByPathId(pathId.raw)
            .map { it.bestLangByPathId[pathId.raw].orEmpty() }
    }
}
