/*
 * Tracks time spent in the player. While unpaused, a coroutine loop adds 100 ms every 100 ms and
 * pushes the total to listeners. A heartbeat through the interactor periodically replaces
 * spentTime and maxTime with the values it returns, and reports failures to listeners. Pause and
 * resume arrive both from lifecycle events and from the media viewer's shared listener slot. start
 * must come before stop, which undoes its registrations and cancels ticking; the tracker begins
 * paused.
 */
package com.m360.android.player.courseplayer.ui.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Heartbeater @Inject constructor(
    @Named("activityScope") uiScope: CoroutineScope,
    private val lifecycle: Lifecycle,
    private val heartbeatInteractor: HeartbeatInteractor
) : LifecycleObserver, CoroutineScope by uiScope {

    private val listeners = mutableListOf<Listener>()
    /**
     * The setter notifies every listener on each change, whether from a local tick or from a
     * heartbeat response.
     */
    private var spentTime = 0L
        set(value) {
            field = value
            listeners.forEach { it.onSpentTime(value) }
        }
    /**
     * maxTime stays 0 until the first successful heartbeat, so until then spentTime >= maxTime
     * holds on every unpaused tick.
     */
    private var maxTime = 0L
    private var isPaused = true
    private var lastHeartbeat = 0L
    private var tickJob: Job? = null

    private val mediaViewerLifecycleListener = object : MediaViewerLifecycleListener {
        override fun resume() = this@Heartbeater.resume()
        override fun pause() = this@Heartbeater.pause()
    }

    fun start(listener: Listener) {
        // This is a shared static slot that lets the media viewer pause and resume tracking; stop
        // sets it back to null.
        MediaViewerLifecycleListener.instance = mediaViewerLifecycleListener
        listeners.add(listener)
        lifecycle.addObserver(this)
        tickJob = startTickingJob()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        isPaused = false
        heartbeat()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        isPaused = true
        heartbeat()
    }

    fun stop(listener: Listener) {
        MediaViewerLifecycleListener.instance = null
        isPaused = true
        listeners.remove(listener)
        lifecycle.removeObserver(this)
        tickJob?.cancel()
    }

    /**
     * lastHeartbeat is stamped when the request starts, so the 60-second interval is measured from
     * request start. A Failure leaves spentTime and maxTime unchanged.
     */
    private fun heartbeat() = launch {
        lastHeartbeat = System.currentTimeMillis()
        when (val response = heartbeatInteractor.execute()) {
            is HeartbeatInteractor.Response.Success -> {
                spentTime = response.spentTime
                maxTime = response.maxTime
            }
            is HeartbeatInteractor.Response.Failure -> listeners.forEach { it.onError(response.error) }
        }
    }

    /**
     * The first tick runs before any delay. The loop ends only when tickJob is cancelled in stop
     * or when the scope is cancelled.
     */
    private fun startTickingJob() = launch {
        while (true) {
            tick()
            delay(INTERVAL)
        }
    }

    /**
     * Paused ticks are skipped entirely, so 60 seconds of unpaused play adds 600 ticks of 100 ms.
     */
    private fun tick() {
        if (isPaused) return
        spentTime += INTERVAL
        if (isHeartbeatNeeded()) heartbeat()
    }

    // A heartbeat is sent periodically, or as soon as the allowed time has been reached
    private fun isHeartbeatNeeded() =
        System.currentTimeMillis() - lastHeartbeat >= HEARTBEAT_INTERVAL
            || spentTime >= maxTime

    companion object {
        private const val INTERVAL = 100L
        private const val HEARTBEAT_INTERVAL = 60_000
    }

    interface Listener {
        fun onSpentTime(spentTime: Long)
        fun onError(error: HeartbeatInteractor.Error)
    }
}
