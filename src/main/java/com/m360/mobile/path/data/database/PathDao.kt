/*
 * Declares a suspending storage contract with paired read and write operations for paths, per-user
 * path tracking and the home session list of a path. Every operation reports failure as the
 * Throwable side of an Either instead of throwing.
 */
package com.m360.mobile.path.data.database

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

public interface PathDao {
    /**
     * The freshness duration is handed to the implementation, which decides what data it accepts.
     */
    public suspend fun getPath(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Either<Path, Throwable>

    public suspend fun storePath(path: Path): Either<Unit, Throwable>

    public suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<PathTracking, Throwable>

    public suspend fun storePathTracking(pathTracking: PathTracking): Either<Unit, Throwable>

    public suspend fun getHomePathSessions(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Either<List<PathSession>, Throwable>

    /**
     * The sessions are stored under the given path id, matching getHomePathSessions for that id.
     */
    public suspend fun storeHomePathSessions(
        pathId: Id<IPath>,
        homePathSessions: List<PathSession>,
    ): Either<Unit, Throwable>
}
