/*
 * Writes the player attempt's progress and the last played media id into the cached attempt. An
 * attempt without a standard learning content media id is skipped and reported as success, and
 * otherwise the repository's update result is returned unchanged.
 */
package com.m360.mobile.player.courseplayer.core.interactor.offline

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptUpdater
import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.First

internal class OfflinePlayerAttemptUpdater(
    private val attemptRepository: AttemptRepository,
) : PlayerAttemptUpdater {

    override suspend fun update(attempt: PlayerAttempt): Either<Unit, Throwable> {
        // Without a media id there is no element to record, so the cache is left untouched and
        // First(Unit) is returned.
        val mediaId = attempt.standardLearningContentMediaId ?: return First(Unit)

        return attempt.progress.let { progress ->
            AttemptProgressUpdate(
                lastPlayedCourseElementId = mediaId.toId(),
                progress = progress,
            )
        }.let { update ->
            attemptRepository.updateCachedAttempt(
                attemptId = attempt.id.toId(),
                update = update,
            )
        }
    }
}
