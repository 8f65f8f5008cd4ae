/*
 * Suspending contract that starts a PlayerAttempt for a user within an AttemptContext, returning
 * the attempt or a Throwable.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

interface PlayerAttemptStarter {
    /**
     * attemptId may be null, unlike userId and attemptContext.
     */
    suspend fun start(
        userId: Id<IUser>,
        attemptId: Id<IAttempt>?,
        attemptContext: AttemptContext,
    ): Either<PlayerAttempt, Throwable>
}
