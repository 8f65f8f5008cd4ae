/*
 * Contract for an attempt timer that listeners subscribe to and that a lifecycle owner drives
 * through resume and pause, plus one shared slot for the current chronometer.
 */
package com.m360.android.core.attempt.core.interactor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface AttemptChronometer : LifecycleObserver {

    val minTimeInS: Int
    val timePassed: Long

    fun hasPassedRequiredTimeOnModule(): Boolean

    fun addListener(listener: AttemptChronometerListener)
    fun removeListener(listener: AttemptChronometerListener)
    fun setTimerStopped(timerStopped: Boolean)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause()


    /**
     * A single mutable slot shared by every caller; it starts out null.
     */
    companion object Storage {
        var currentAttemptChronometer: AttemptChronometer? = null
    }
}
