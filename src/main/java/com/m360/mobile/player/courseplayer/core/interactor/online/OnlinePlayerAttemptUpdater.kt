/*
 * Sends an attempt's progress and last played element to the server by mapping the player attempt
 * into a progress update.
 */
package com.m360.mobile.player.courseplayer.core.interactor.online

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptUpdater
import com.m360.mobile.util.Either

class OnlinePlayerAttemptUpdater(
    private val attemptRepository: AttemptRepository,
) : PlayerAttemptUpdater {
    override suspend fun update(attempt: PlayerAttempt): Either<Unit, Throwable> =
        attemptRepository.updateAttempt(attempt.id.toId(), getAttemptUpdate(attempt))

    private fun getAttemptUpdate(attempt: PlayerAttempt): AttemptProgressUpdate =
        AttemptProgressUpdate(
            lastPlayedCourseElementId = Id<ICourseElement>(attempt.lastPlayedElementId!!),
            progress = attempt.progress,
        )
}
