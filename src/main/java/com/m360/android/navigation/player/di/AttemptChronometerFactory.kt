/*
 * Declares the one hook that builds an AttemptChronometer for a given Attempt.
 */
package com.m360.android.navigation.player.di

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.interactor.AttemptChronometer

interface AttemptChronometerFactory {

    // region Public

    fun createAttemptChronometer(attempt: Attempt): AttemptChronometer

    // endregion
}
