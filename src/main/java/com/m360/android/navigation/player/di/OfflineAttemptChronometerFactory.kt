/*
 * Implements AttemptChronometerFactory by building an OfflineAttemptChronometer on each call. The
 * attempt repository and the max and min time limits are fixed when the factory is constructed.
 * The factory shares them with every chronometer it makes.
 */
package com.m360.android.navigation.player.di

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.core.attempt.core.interactor.OfflineAttemptChronometer

class OfflineAttemptChronometerFactory(
    private val attemptRepository: AttemptRepository,
    private val maxTimeInS: Int,
    private val minTimeInS: Int
) : AttemptChronometerFactory {

    // region AttemptChronometerFactory

    override fun createAttemptChronometer(attempt: Attempt): AttemptChronometer {
        // A new chronometer is constructed on every call and nothing is cached, so two calls for
        // the same attempt yield two separate instances.
        val attemptChronometer = OfflineAttemptChronometer(
            attemptRepository,
            attempt,
            maxTimeInS,
            minTimeInS
        )
        return attemptChronometer
    }

    // endregion
}
