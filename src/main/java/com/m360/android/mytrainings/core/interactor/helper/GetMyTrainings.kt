/*
 * Loads the user's sessions first, then the paths, and returns both as a pair or the first
 * failure. If the sessions fail in an online mode, they are retried once in Offline mode. When the
 * sessions came from that offline fallback, the paths are fetched offline too, so the two halves
 * of the pair match.
 */
package com.m360.android.mytrainings.core.interactor.helper

import javax.inject.Inject

class GetMyTrainings @Inject constructor(
    private val getMySessions: GetMySessions,
    private val getMyPaths: GetMyPaths
) {

    suspend fun get(refreshMode: RefreshMode): Result<Pair<MySessions, MyPaths>> {
        // If the paths fail, getOrThrow throws, mapCatching turns that into a failure, and the
        // loaded sessions are dropped.
        return getSessions(refreshMode).mapCatching { sessions ->
            val paths = getPaths(refreshMode, sessions.isOffline).getOrThrow()
            sessions to paths
        }
    }

    private suspend fun getSessions(refreshMode: RefreshMode): Result<MySessions> {
        val result = getMySessions.execute(refreshMode = refreshMode)
        val exception = result.exceptionOrNull()
        return if (exception != null) {
            runCatching { handleSessionError(exception, refreshMode).getOrThrow() }
        } else {
            result
        }
    }

    // Falls back to the offline sessions unless the request was already offline.
    private suspend fun handleSessionError(
        e: Throwable, refreshMode: RefreshMode
    ): Result<MySessions> {
        // Stopping here ends the retry, so a failing Offline call is the last attempt.
        return if (refreshMode == RefreshMode.Offline) {
            Result.failure(e)
        } else {
            getSessions(refreshMode = RefreshMode.Offline)
        }
    }

    private suspend fun getPaths(
        refreshMode: RefreshMode, isOffline: Boolean
    ): Result<MyPaths> {
        // For example, an Online request whose sessions fell back offline fetches the paths with
        // Offline.
        val newRefreshMode = if (isOffline) RefreshMode.Offline else refreshMode
        return getMyPaths.execute(refreshMode = newRefreshMode)
    }
}
