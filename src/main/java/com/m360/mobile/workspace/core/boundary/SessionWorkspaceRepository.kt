package com.m360.mobile.workspace.core.boundary

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.SessionWorkspace
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public interface SessionWorkspaceRepository {
    /**
     * The default freshness is infinite, so any cached workspace is returned; pass FRESHNESS_NOW
     * to accept only one synced in the last three seconds.
     */
    public suspend fun get(
        userId: String,
        freshness: Duration = DEFAULT_FRESHNESS,
    ): Either<SessionWorkspace, Throwable>

    /**
     * Returns a workspace even when none exists yet, creating one instead of failing.
     */
    public suspend fun getOrCreate(
        userId: String,
    ): Either<SessionWorkspace, Throwable>

    /**
     * Offline variant of [getOrCreate].
     */
    public suspend fun getOrCreateOffline(
        userId: String,
    ): Either<SessionWorkspace, Throwable>

    /**
     * FRESHNESS_NOW is a short window for callers that need an almost current workspace.
     */
    public companion object {
        /** Any [SessionWorkspace] that has been fetched during the last three seconds should be used. */
        public val FRESHNESS_NOW: Duration = 3.toDuration(DurationUnit.SECONDS)

        /**
         * Any previously fetched [SessionWorkspace] is used regardless of its age.
         */
        public val DEFAULT_FRESHNESS: Duration = Duration.INFINITE
    }
}
