/*
 * Records heartbeats for an attempt played offline, working only against the locally cached
 * attempt. heartbeat loads the cached Attempt, has it add a heartbeat, stores it and returns the
 * stored global time. When that time reaches the attempt's maxTime, it closes the attempt through
 * OfflinePlayerAttemptCloser and turns the thrown business error into a Failure. startHeartbeat
 * runs a single heartbeat and keeps only whether it succeeded.
 */
package com.m360.mobile.player.courseplayer.core.interactor.offline

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.First
import com.m360.mobile.util.Either.Second
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import kotlin.time.Duration

internal class OfflineHeartbeater(
    private val attemptRepository: AttemptRepository,
    private val playerAttemptCloser: OfflinePlayerAttemptCloser,
) : Heartbeater {

    override suspend fun startHeartbeat(attempt: PlayerAttempt): Either<Unit, Throwable> {
        return when (val result = heartbeat(attempt)) {
            is First -> First(Unit)
            is Second -> Second(result.value)
        }
    }

    override suspend fun heartbeat(attempt: PlayerAttempt): Either<Duration, Throwable> {
        // An inactive attempt never touches the repository, so its own spentTime is returned
        // unchanged.
        if (!attempt.isActive) return Success(attempt.spentTime)

        return when (val result = addHeartbeat(attempt)) {
            is First -> try {
                // checkIfMaxTimeReached signals the limit by throwing after closing, and this
                // catch turns that into a Failure instead of letting it escape the suspend call.
                Success(checkIfMaxTimeReached(result.value, attempt))
            } catch (e: Throwable) {
                Failure(e)
            }
            is Second -> Second(result.value)
        }
    }

    /**
     * A failed cache read returns before anything is stored. On success the duration returned is
     * the updated entity's globalTime, not the player attempt's spentTime.
     */
    private suspend fun addHeartbeat(
        attempt: PlayerAttempt,
    ): Either<Duration, Throwable> {
        // Update entity
        val updated = when (val get = attemptRepository.getCachedAttempt(attempt.id.toId())) {
            is First -> First<Attempt, Throwable>(get.value.updateAttemptWithNewHeartbeat())
            is Second -> Second<Attempt, Throwable>(get.value)
        }

        return when (updated) {
            is Second -> Second(updated.value)
            is First -> {
                // Store
                when (val save = attemptRepository.storeAttempt(updated.value)) {
                    is First -> First(updated.value.globalTime)
                    is Second -> Second(save.value)
                }
            }
        }
    }

    private suspend fun checkIfMaxTimeReached(
        spentTime: Duration,
        attempt: PlayerAttempt,
    ) = when {
        // The comparison is strict, so reaching maxTime exactly also closes: with a maxTime of 30
        // min, 29:59 is returned, while 30:00 closes and fails.
        spentTime < attempt.options.maxTime -> spentTime
        else -> {
            // The closer runs before the error is thrown, so closing has already been attempted
            // when the caller receives the Failure.
            playerAttemptCloser.close(attempt)
            throw M360Error.Business("maxDurationReached")
        }
    }
}
