/*
 * Sends attempt heartbeats through AttemptRepository and keeps the hash from each successful reply
 * in CoursePlayerRepository; heartbeat sends that stored hash back, while startHeartbeat sends
 * none. Both return the spent time as a Result.
 */
package com.m360.android.player.courseplayer.core.interactor.helper

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import javax.inject.Inject

class HeartbeatHelper @Inject constructor(
    private val playerRepository: CoursePlayerRepository,
    private val attemptRepository: AttemptRepository
) {

    suspend fun heartbeat(attempt: AttemptEntity): Result<Long> = try {
        // Inactive modes skip the repository and return the attempt's own spent time.
        if (!attempt.mode.isActive) {
            Result.success(attempt.spentTime)
        } else {
            val hash = playerRepository.attemptHash
            // The hash is saved only on success; a failure makes getOrThrow rethrow, and the catch
            // wraps it, leaving the stored hash unchanged.
            val spentTime = attemptRepository.heartbeat(attempt, hash).apply {
                if (isSuccess) {
                    playerRepository.attemptHash = getOrThrow().hash
                }
            }.map { it.spentTime }.getOrThrow()
            Result.success(spentTime)
        }
    } catch (error: Throwable) {
        Result.failure(error)
    }

    suspend fun startHeartbeat(attempt: AttemptEntity): Result<Long> = try {
        if (!attempt.mode.isActive) {
            Result.success(attempt.spentTime)
        } else {
            val spentTime = attemptRepository.startHeartbeat(attempt).apply {
                if (isSuccess) {
                    playerRepository.attemptHash = getOrThrow().hash
                }
            }.map { it.spentTime }.getOrThrow()
            Result.success(spentTime)
        }
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
