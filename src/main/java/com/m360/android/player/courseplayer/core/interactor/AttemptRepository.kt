package com.m360.android.player.courseplayer.core.interactor

/**
 * The attempt repository of the earlier course player, on its [AttemptEntity]: the heartbeat gives
 * the time spent. The current player's is `core/boundary/AttemptRepository`.
 */
interface AttemptRepository {

    suspend fun start(programId: String?, courseId: String, userId: String): Result<AttemptEntity>

    suspend fun update(attempt: AttemptEntity): Result<Unit>

    suspend fun heartbeat(attempt: AttemptEntity): Result<Long>

    suspend fun close(attempt: AttemptEntity): Result<Unit>
}
