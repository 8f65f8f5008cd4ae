/*
 * Declares the suspending data-access contract for paths. It covers loading paths, tracking,
 * sessions and latest course attempts, and changing enrollment in a path session. Most reads take
 * a freshness Duration that gives the oldest cached data the caller accepts. Every call except
 * getOptimisticPaths returns an Either that holds the result or the Throwable that stopped it.
 */
package com.m360.mobile.path.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

/** Maximum age of cached data a call accepts. */
typealias TimeInMillis = Duration

interface PathRepository {

    suspend fun getPath(pathId: Id<IPath>, freshness: TimeInMillis): Either<Path, Throwable>
    suspend fun getPaths(
        pathIds: List<Id<IPath>>,
        freshness: TimeInMillis,
    ): Either<Map<Id<IPath>, Path>, Throwable>

    /**
     * Unlike getPaths, this returns a bare map with no Throwable side, so a failure is not
     * reported through the return value.
     */
    suspend fun getOptimisticPaths(
        pathIds: List<Id<IPath>>,
        freshness: TimeInMillis,
    ): Map<Id<IPath>, Path>

    suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: TimeInMillis,
    ): Either<PathTracking, Throwable>

    suspend fun getBestLangByPathId(pathId: Id<IPath>): Either<String, Throwable>

    suspend fun getCatalogPathSessions(
        pathId: Id<IPath>, freshness: TimeInMillis,
    ): Either<List<PathSession>, Throwable>

    suspend fun getHomePathSessions(
        pathId: Id<IPath>, freshness: TimeInMillis,
    ): Either<List<PathSession>, Throwable>

    suspend fun getCoursesLatestAttempt(
        pathId: Id<IPath>,
    ): Either<Map<String, String>, Throwable>

    /**
     * The success side is typed Any, as in the other enrollment calls below, so callers can only
     * check whether the request succeeded.
     */
    suspend fun requestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable>

    suspend fun updateEnrollmentLang(
        sessionId: Id<PathSession>,
        newLang: String,
    ): Either<Any, Throwable>

    suspend fun selfEnrollToPathSession(
        sessionId: Id<PathSession>,
        lang: String,
    ): Either<Any, Throwable>

    suspend fun cancelRequestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable>

    suspend fun withdrawFromPathSession(sessionId: Id<PathSession>): Either<Any, Throwable>
}
