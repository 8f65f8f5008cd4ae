/*
 * Closes an attempt on the server and returns the closing result as a player entity. close builds
 * the closing payload, sends it, then fetches the attempt again with zero freshness. It maps only
 * the close result. The fetched attempt is not used in the returned value, but a failed fetch
 * still makes the whole call fail.
 */
package com.m360.mobile.player.courseplayer.core.interactor.online

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.data.mapper.toEntity
import com.m360.mobile.util.Either
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class OnlinePlayerAttemptCloser(private val attemptRepository: AttemptRepository) : PlayerAttemptCloser {
    override suspend fun close(
        playerAttempt: PlayerAttempt,
        isFinished: Boolean?,
    ): Either<PlayerAttempt.Result, Throwable> {
        val attemptClosing =
            getAttemptClosing(
                attempt = playerAttempt,
                isFinished = isFinished,
            )
        // Closing comes first and the fetch only runs if it succeeds; either Failure
        // short-circuits the chain.
        return attemptRepository
            .closeAttempt(
                attemptId = playerAttempt.id.toId(),
                closing = attemptClosing,
            ).flatMap { result ->
                attemptRepository
                    .getAttempt(
                        attemptId = playerAttempt.id.toId(),
                        freshness = Duration.ZERO,
                    ).map { attempt -> result to attempt }
            }.map { (result, _) -> result.toEntity() }
    }

    private fun getAttemptClosing(
        attempt: PlayerAttempt,
        isFinished: Boolean?,
    ): AttemptClosing =
        AttemptClosing(
            isFinished = isFinished ?: (attempt.progress == 100),
            progress = attempt.progress,
        )
}
