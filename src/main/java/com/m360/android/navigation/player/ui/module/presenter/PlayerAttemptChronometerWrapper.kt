/*
 * Keeps one attempt chronometer in the shared AttemptChronometer.currentAttemptChronometer slot
 * and ties this presenter's listener to it. createOrRestore fills the slot first. resume and pause
 * then attach and detach the listener. destroy empties the slot so the next attempt builds a new
 * chronometer.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.core.attempt.core.interactor.AttemptChronometerListener
import com.m360.android.navigation.player.di.AttemptChronometerFactory

internal class PlayerAttemptChronometerWrapper(
    private val attemptChronometerListener: AttemptChronometerListener,
    private val attemptChronometerFactory: AttemptChronometerFactory
) {

    /**
     * Reuses the shared chronometer when one exists, so the running time survives a recreated
     * screen. The factory is called only when the slot is null.
     */
    fun createOrRestore(attempt: Attempt, timerStopped: Boolean) {
        val attemptChronometer = AttemptChronometer.currentAttemptChronometer
            ?: attemptChronometerFactory.createAttemptChronometer(attempt).also {
                AttemptChronometer.currentAttemptChronometer = it
            }
        attemptChronometer.setTimerStopped(timerStopped)
        attemptChronometer.addListener(attemptChronometerListener)
    }

    /**
     * Does nothing until createOrRestore has filled the slot.
     */
    fun resume() {
        val attemptChronometer = AttemptChronometer.currentAttemptChronometer
        attemptChronometer?.resume()
        attemptChronometer?.addListener(attemptChronometerListener)
    }

    fun pause() {
        val attemptChronometer = AttemptChronometer.currentAttemptChronometer
        attemptChronometer?.pause()
        attemptChronometer?.removeListener(attemptChronometerListener)
    }

    /**
     * Pausing first detaches the listener before the shared reference is dropped.
     */
    fun destroy() {
        pause()
        AttemptChronometer.currentAttemptChronometer = null
    }

    /**
     * Leaves the listener attached, unlike pause.
     */
    fun stop() {
        AttemptChronometer.currentAttemptChronometer?.setTimerStopped(true)
    }
}
