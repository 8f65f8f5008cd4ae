/*
 * Suspending contract to start and send heartbeats for a PlayerAttempt; heartbeat yields a
 * Duration, or a Throwable on failure.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface Heartbeater {
    suspend fun startHeartbeat(attempt: PlayerAttempt): Either<Unit, Throwable>
    suspend fun heartbeat(attempt: PlayerAttempt): Either<Duration, Throwable>
}
