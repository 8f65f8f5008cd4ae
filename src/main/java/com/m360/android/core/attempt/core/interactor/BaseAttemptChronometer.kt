/*
 * Counts attempt time on the main thread in 100 ms ticks: resume posts a repeating runnable and
 * pause removes it. Each tick either adds 100 ms and notifies listeners or, once past the time
 * limit, signals time up and stops rescheduling. Subclasses supply the starting time and the
 * margin taken off the limit.
 */
package com.m360.android.core.attempt.core.interactor

import android.os.Handler
import android.os.Looper

abstract class BaseAttemptChronometer(
        private val maxTimeInSeconds: Int,
        final override val minTimeInS: Int
) : AttemptChronometer {

    protected var stopped = false
    protected val listenerList = mutableListOf<AttemptChronometerListener>()

    protected val handler = Handler(Looper.getMainLooper())

    abstract var currentAttemptTime: Long
    abstract val maxTimeOffset: Int

    override fun resume() {
        // A stopped timer ignores resume until setTimerStopped(false) is called.
        if (stopped) return
        handler.post(stopWatchRunnable)
    }

    override fun pause() {
        handler.removeCallbacks(stopWatchRunnable)
    }

    override val timePassed: Long
        get() = currentAttemptTime / 1000

    override fun hasPassedRequiredTimeOnModule(): Boolean {
        if(0 == minTimeInS){
           return true
        }
        // Strict comparison in whole seconds: with minTimeInS 60, 60 s passed gives false and 61 s
        // gives true.
        return timePassed > minTimeInS
    }

    override fun addListener(listener: AttemptChronometerListener) {
        if (listenerList.contains(listener)) return
        listenerList.add(listener)
        // A new listener gets the current time at once instead of waiting for the next tick.
        listener.onTimeUpdated(currentAttemptTime)
    }

    override fun removeListener(listener: AttemptChronometerListener) {
        listenerList.remove(listener)
    }

    override fun setTimerStopped(timerStopped: Boolean) {
        stopped = timerStopped
        if (stopped) pause()
    }

    protected fun checkTimeIsUp(): Boolean {
        // Zero means no limit. For example, 300 s with an offset of 500 reports time up once
        // currentAttemptTime exceeds 299500 ms.
        if (maxTimeInSeconds != 0 && currentAttemptTime > maxTimeInSeconds * 1000 - maxTimeOffset) return true
        return false
    }

    private val stopWatchRunnable = object : Runnable {
        override fun run() {

            if (checkTimeIsUp()) {
                // Listeners are iterated over a copy so a callback can add or remove listeners
                // without disturbing the loop.
                val listeners = ArrayList<AttemptChronometerListener>(listenerList)

                for (listener: AttemptChronometerListener in listeners) {
                    listener.onTimeIsUp()
                }

            } else {
                currentAttemptTime += TIME_COUNT_PERIOD

                val listeners = ArrayList<AttemptChronometerListener>(listenerList)

                for (listener: AttemptChronometerListener in listeners) {
                    listener.onTimeUpdated(currentAttemptTime)
                }

                handler.postDelayed(this, TIME_COUNT_PERIOD)
            }
        }
    }

    companion object {
        private const val TIME_COUNT_PERIOD = 100L
    }
}
