package com.m360.mobile.workspace.core.boundary

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.PathWorkspace
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public interface PathWorkspaceRepository {
    /**
     * A cached workspace older than `freshness` is not used; the default accepts anything synced
     * within seven days.
     */
    public suspend fun get(
        userId: String,
        freshness: Duration = DEFAULT_FRESHNESS,
    ): Either<PathWorkspace, Throwable>

    /**
     * Returns a workspace even when none exists yet, creating one instead of failing.
     */
    public suspend fun getOrCreate(
        userId: String,
    ): Either<PathWorkspace, Throwable>

    public companion object {
        /** Any [PathWorkspace] that has been fetched during the last seven days should be used. */
        public val DEFAULT_FRESHNESS: Duration = 7.toDuration(DurationUnit.DAYS)
    }
}
