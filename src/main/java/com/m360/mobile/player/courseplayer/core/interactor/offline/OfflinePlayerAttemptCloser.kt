/*
 * Closes an attempt offline by finishing its cached copy instead of calling a server. It reads the
 * cached Attempt, computes its result against the player attempt's minScore, and builds a finished
 * copy carrying the player's progress and time logs trimmed to maxTime. That copy is stored, the
 * offline-attempt sync job is scheduled, and the result is returned mapped to
 * PlayerAttempt.Result. If the cached read fails, the error is returned and nothing is stored or
 * scheduled.
 */
package com.m360.mobile.player.courseplayer.core.interactor.offline

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.id.toId
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.AttemptResultCalculator
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.data.mapper.toEntity
import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.First
import com.m360.mobile.util.Either.Second
import com.m360.mobile.util.Timestamp
import kotlin.time.Duration

internal class OfflinePlayerAttemptCloser(
    private val attemptRepository: AttemptRepository,
    private val attemptResultCalculator: AttemptResultCalculator,
    private val syncOfflineAttemptsScheduler: SyncOfflineAttemptsJobServiceScheduler,
) : PlayerAttemptCloser {

    override suspend fun close(
        playerAttempt: PlayerAttempt,
        isFinished: Boolean?,
    ): Either<PlayerAttempt.Result, Throwable> {
        val result = when (val get = attemptRepository.getCachedAttempt(playerAttempt.id.toId())) {
            is First -> {
                val entity = get.value
                val result = attemptResultCalculator.calculate(
                    attempt = entity,
                    minScore = playerAttempt.options.minScore,
                )
                // Entity and result travel together as a pair so the second step can both store
                // the closed attempt and return its result.
                First<Pair<Attempt, Attempt.Result>, Throwable>(getClosedAttempt(entity, playerAttempt, result) to result)
            }

            is Second -> Second<Pair<Attempt, Attempt.Result>, Throwable>(get.value)
        }

        return when (result) {
            is First -> {
                val (entity, attemptResult) = result.value
                attemptRepository.storeAttempt(entity)
                syncOfflineAttemptsScheduler.schedule()

                First(attemptResult.toEntity())
            }

            is Second -> Second(result.value)
        }
    }

    private fun getClosedAttempt(
        entity: Attempt,
        playerAttempt: PlayerAttempt,
        result: Attempt.Result,
    ): Attempt {
        // isFinished is always set to true here, whatever value is passed to close.
        return entity.copy(
            progress = playerAttempt.progress,
            result = result,
            offlineTimeLogs = fixingOverflow(entity.offlineTimeLogs, playerAttempt),
            isFinished = true,
        )
    }

    private fun fixingOverflow(
        offlineTimeLogs: List<Attempt.TimeLog>,
        playerAttempt: PlayerAttempt,
    ): List<Attempt.TimeLog> {
        // Overflow is the time spent beyond maxTime, clamped to zero and counted in milliseconds.
        // For example, a maxTime of 30 min with 30 min 5 s spent gives 5000 ms, while any
        // spentTime at or under maxTime gives 0.
        val overflow = maxOf(
            Duration.ZERO,
            playerAttempt.spentTime - playerAttempt.options.maxTime,
        ).inWholeMilliseconds

        // Only the last log absorbs the overflow, and an empty list is returned as is. Example: a
        // last log from 0 to 20000 ms with an overflow of 5000 ends at 15000. A log from 0 to 3000
        // would reach -2000, so it ends at 1 and the rest of the overflow is dropped.
        offlineTimeLogs.lastOrNull()?.let { timeLog ->
            // Trim the last log by the overflow, keeping it at least 1 ms long
            val fixedPlayTime = Timestamp(
                maxOf(timeLog.startedAt.milliseconds + 1L, timeLog.endedAt.milliseconds - overflow),
            )

            // The last entry is replaced by its trimmed copy, so the order of the earlier logs is
            // kept.
            val list = offlineTimeLogs.toMutableList()
            list.removeAt(list.lastIndex)
            list.add(timeLog.copy(endedAt = fixedPlayTime))
            return list
        }

        return offlineTimeLogs
    }
}
