/*
 * Tracks the time a user spends in the course player and keeps it in step with the server through
 * heartbeat calls. While not paused, a coroutine ticks every 100 ms, adds that time to spentTime
 * locally and sends a heartbeat when one is due. Pause and resume come both from Android lifecycle
 * events and from the media viewer listener, and each real state change sends a heartbeat. start
 * registers the listener, observer and ticker; stop removes them.
 */
package com.m360.android.player.courseplayer.ui.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalProvider
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatTimer

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeartbeatTimerImpl(
    uiScope: CoroutineScope,
    private val lifecycle: Lifecycle,
    private val heartbeatInteractor: HeartbeatInteractor,
    private val heartbeatIntervalProvider: HeartbeatIntervalProvider,
) : LifecycleObserver, CoroutineScope by uiScope, HeartbeatTimer {

    /**
     * Starts true, so ticks add no time until resume runs; resume and pause return early when
     * already in the target state, so repeated events send one heartbeat.
     */
    private var isPaused = true

    private var lastHeartbeat = 0L
    private var tickJob: Job? = null
    private val listeners: MutableList<HeartbeatTimer.Listener> = ArrayList()


    /**
     * Every assignment, from a tick or a server response, is pushed to all listeners; a successful
     * heartbeat replaces the locally counted time.
     */
    private var spentTime: Duration = Duration.ZERO
        set(value) {
            field = value
            listeners.forEach { it.onSpentTime(field) }
        }
    private var maxTime: Duration = Duration.ZERO

    // Forwards media viewer pause/resume events to this timer
    private val mediaViewerLifecycleListener = object : MediaViewerLifecycleListener {
        override fun resume() {
            this@HeartbeatTimerImpl.resume()
        }

        override fun pause() {
            this@HeartbeatTimerImpl.pause()
        }
    }

    /**
     * Read once at construction; later changes from the provider are not seen.
     */
    private var heartbeatInterval: Duration = heartbeatIntervalProvider.heartbeatInterval()

    override fun start(listener: HeartbeatTimer.Listener) {
        // Lets the media viewer pause and resume this timer; stop clears it.
        MediaViewerLifecycleListener.instance = mediaViewerLifecycleListener
        listeners.add(listener)
        lifecycle.addObserver(this)
        tickJob = startTickingJob()
    }

    override suspend fun fire() {
        heartbeat()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun resume() {
        if (!isPaused) return
        isPaused = false
        launch { heartbeat() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun pause() {
        if (isPaused) return
        isPaused = true

        launch { heartbeat() }
    }

    override fun stop(listener: HeartbeatTimer.Listener) {
        MediaViewerLifecycleListener.instance = null
        isPaused = true
        listeners.remove(listener)
        lifecycle.removeObserver(this)
        tickJob?.cancel()
    }

    private suspend fun heartbeat() {
        // Stamped before the request, so the next interval counts from here even if the call
        // fails.
        lastHeartbeat = System.currentTimeMillis()
        when (val it = heartbeatInteractor.execute()) {
            is HeartbeatInteractor.Response.Success -> {
                spentTime = it.spentTime
                maxTime = it.maxTime
            }

            is HeartbeatInteractor.Response.Failure -> listeners.forEach { listener -> listener.onError(it.error) }
        }
    }

    private fun startTickingJob() = launch {
        while (true) {
            tick()
            delay(INTERVAL)
        }
    }

    private fun tick() {
        if (isPaused) return
        spentTime += INTERVAL
        if (!isHeartbeatNeeded()) return
        launch { heartbeat() }
    }

    /**
     * With a 30 s interval, about 300 ticks pass before a heartbeat is due; while maxTime is still
     * zero, the second condition holds on every tick.
     */
    private fun isHeartbeatNeeded() = System.currentTimeMillis() - lastHeartbeat >= heartbeatInterval.inWholeMilliseconds || spentTime >= maxTime

    companion object {
        private val INTERVAL = 100.milliseconds
    }
}
