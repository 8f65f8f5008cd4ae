/*
 * Keeps an active attempt's server heartbeat going and reports the server's view of time spent.
 * startHeartbeat stores the hash returned by the server in the shared repository. Each heartbeat
 * sends the stored hash, replaces it with the one returned, and yields the server's global time.
 * startHeartbeat must run first: without a stored hash, heartbeat fails. Inactive attempts make no
 * network calls.
 */
package com.m360.mobile.player.courseplayer.core.interactor.online

import com.m360.mobile.attempt.data.api.AttemptHeartbeatResponse
import com.m360.mobile.attempt.data.api.HeartbeatApi
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.recoverBusinessError
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class OnlineHeartbeater(
    private val heartbeatApi: HeartbeatApi,
    private val playerRepository: CoursePlayerRepository,
) : Heartbeater {
    override suspend fun startHeartbeat(attempt: PlayerAttempt): Either<Unit, Throwable> {
        if (!attempt.isActive) return Success(Unit)

        return heartbeatApi
            .startHeartbeat(attempt.id.toId())
            .map { playerRepository.attemptHash = it.hash }
    }

    override suspend fun heartbeat(attempt: PlayerAttempt): Either<Duration, Throwable> {
        // An inactive attempt reports its locally known spent time instead of asking the server.
        if (!attempt.isActive) return Success(attempt.spentTime)

        return getNonNullAttemptHash()
            .flatMap { heartbeatApi.heartbeat(attempt.id.toId(), it) }
            // A completed attempt is reported as a business error; treat it as an empty heartbeat
            .recoverBusinessError("attemptCompleted" to AttemptHeartbeatResponse(0L, ""))
            .map { response ->
                playerRepository.attemptHash = response.hash
                // globalTime is in milliseconds, so 90000 becomes 1m30s; the recovered completed
                // case yields a zero duration.
                response.globalTime.toDuration(DurationUnit.MILLISECONDS)
            }
    }

    /**
     * Turns a missing hash into a Failure rather than a thrown exception, so heartbeat's chain
     * stays inside Either.
     */
    private fun getNonNullAttemptHash(): Either<String, Throwable> {
        return try {
            // error() throws IllegalStateException, which the catch below wraps.
            Success(playerRepository.attemptHash ?: error("Hash should be set in PlayerRepository"))
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
