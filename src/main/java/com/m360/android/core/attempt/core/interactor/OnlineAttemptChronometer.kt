/*
 * Timer variant for online attempts. Alongside the base tick, it sends a heartbeat for the attempt
 * right on resume and then every 55 seconds, each time on a new thread. Heartbeats stop when pause
 * removes them or when time is up, and API errors from them are passed to listeners.
 */
package com.m360.android.core.attempt.core.interactor

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.network.api.ApiErrorException
import java.io.IOException

class OnlineAttemptChronometer(
        private val attemptRepository: AttemptRepository,
        attempt: Attempt,
        maxTimeInS: Int,
        minTimeInS: Int) : BaseAttemptChronometer(maxTimeInS, minTimeInS) {


    private val attemptId = attempt.id
    private val attemptHash = attempt.hash
    override var currentAttemptTime = attemptRepository.getAttemptGlobalTime(attemptId)
    override val maxTimeOffset: Int = 0

    override fun resume() {
        super.resume()
        // This is checked again because the early return in super.resume does not return from this
        // method.
        if (stopped) return
        handler.post(heartbeatRunnable)
    }

    override fun pause() {
        super.pause()
        handler.removeCallbacks(heartbeatRunnable)
    }

    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            if (checkTimeIsUp()) return

            postHeartBeat()
            handler.postDelayed(this, COUNT_PERIOD)
        }
    }

    private fun postHeartBeat() {

        // Without a hash no heartbeat is sent, but the runnable still reschedules itself.
        val hash = attemptHash ?: return

        Thread(object : Runnable {
            override fun run() {
                try {
                    attemptRepository.sendHeartBeat(attemptId, hash)
                } catch (e: ApiErrorException) {
                    // Listeners are called here on the background thread, not the main thread.
                    for (listener: AttemptChronometerListener in listenerList)
                        listener.onApiError(e)
                } catch (e: IOException) {
                    // Connection lost; the next scheduled heartbeat tries again.
                }
            }
        }).start()
    }

    companion object {
        private const val COUNT_PERIOD: Long = 1000 * 55 // 55 seconds
    }
}
