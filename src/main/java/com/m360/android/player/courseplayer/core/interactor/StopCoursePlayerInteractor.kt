/*
 * Clears the player's current attempt state on the IO dispatcher and reports whether that attempt
 * had been closed in the player.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopCoursePlayerInteractor @Inject constructor(
    private val coursePlayerRepository: CoursePlayerRepository
) {

    suspend fun execute() = withContext(Dispatchers.IO) {
        // Read before the reset below sets it to false, so the Response carries the value from
        // before the clear.
        val isAttemptClosedInPlayer = coursePlayerRepository.isAttemptClosedInPlayer

        coursePlayerRepository.attempt = null
        coursePlayerRepository.attemptHash = null
        coursePlayerRepository.isAttemptClosedInPlayer = false

        Response(
            isAttemptClosedInPlayer = isAttemptClosedInPlayer
        )
    }

    data class Response(
        val isAttemptClosedInPlayer: Boolean
    )
}
