/*
 * Declares the contract for loading a user's workspace and training history. Each call returns an
 * Either whose second side is a Throwable.
 */
package com.m360.mobile.workspace.core.boundary

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.History
import com.m360.mobile.workspace.core.entity.Workspace
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface WorkspaceRepository {
    suspend fun get(
        userId: String,
        freshness: Duration = DEFAULT_FRESHNESS
    ): Either<Workspace, Throwable>

    /**
     * Unlike get, this takes no freshness argument.
     */
    suspend fun getOrCreate(userId: String): Either<Workspace, Throwable>

    suspend fun getHistory(
        userId: String,
        freshness: Duration = DEFAULT_FRESHNESS
    ): Either<History, Throwable>

    companion object {
        // Seven days, used as the default freshness for both get and getHistory.
        val DEFAULT_FRESHNESS = 7.toDuration(DurationUnit.DAYS)
    }
}
