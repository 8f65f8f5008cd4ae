/*
 * Declares the suspend operations for an attempt's lifecycle. They start an attempt for a user and
 * course, send heartbeats, push updates and close it. Each outcome is wrapped in a Result.
 */
package com.m360.android.player.courseplayer.core.boundary

import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptHeartbeatResult
import com.m360.android.player.courseplayer.core.entity.AttemptMode

interface AttemptRepository {
	
	suspend fun start(programId: String?, courseId: String, userId: String): Result<AttemptEntity>
	
	suspend fun heartbeat(attempt: AttemptEntity, hash: String?): Result<AttemptHeartbeatResult>
	suspend fun startHeartbeat(attempt: AttemptEntity): Result<AttemptHeartbeatResult>
	
	suspend fun update(attempt: AttemptEntity): Result<Unit>
	
	suspend fun close(attempt: AttemptEntity): Result<Pair<AttemptMode, AttemptEntity.Result?>>
}
