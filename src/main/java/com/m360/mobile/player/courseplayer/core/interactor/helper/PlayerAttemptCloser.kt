/*
 * Suspending contract that closes a PlayerAttempt and returns its Result or a Throwable;
 * isFinished defaults to null.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.util.Either

interface PlayerAttemptCloser {
    suspend fun close(
        playerAttempt: PlayerAttempt,
        isFinished: Boolean? = null,
    ): Either<PlayerAttempt.Result, Throwable>
}
