/*
 * Counts time spent while the lifecycle is resumed and reports it through the heartbeat
 * interactor. start registers a listener, observes the lifecycle and launches a loop that adds 100
 * ms per unpaused tick. Resume and pause events flip the paused flag and send a heartbeat at once.
 * Each successful heartbeat overwrites the local count with the returned spent time. Every change
 * of the count is pushed to the listeners.
 */
package com.m360.android.player.courseplayer.ui.progress.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class Heartbeater @Inject constructor(
    @Named("activityScope") uiScope: CoroutineScope,
    private val lifecycle: Lifecycle,
    private val heartbeatInteractor: HeartbeatInteractor
) : LifecycleObserver, CoroutineScope by uiScope {

    interface Listener {
        fun onSpentTime(spentTime: Long)
        fun onError(error: HeartbeatInteractor.Error)
    }

    companion object {
        private const val INTERVAL = 100L
        private const val HEARTBEAT_INTERVAL = 30000L
    }

    /**
     * The setter notifies every listener on each assignment, covering both the per-tick increment
     * and the value taken from a heartbeat response.
     */
    private var spentTime = 0L
        set(value) {
            field = value

            for (listener in listeners){
                listener.onSpentTime(field)
            }
        }
    private var lastHeartbeat = 0L
    private var tickJob: Job? = null
    private val listeners = mutableListOf<Listener>()
    /**
     * Starts paused, so ticks add nothing until ON_RESUME arrives. Adding the observer to an
     * already resumed lifecycle replays that event.
     */
    private var isPaused = true

    fun start(listener: Listener) {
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
        isPaused = true
        listeners.remove(listener)
        lifecycle.removeObserver(this)
        tickJob?.cancel()
    }

    private fun heartbeat() = launch {
        // The timestamp is set before the suspending call, so ticks during the request do not
        // trigger another heartbeat.
        lastHeartbeat = System.currentTimeMillis()
        when (val response = heartbeatInteractor.execute()) {
            is HeartbeatInteractor.Response.Success -> {
                spentTime = response.spentTime
            }
            is HeartbeatInteractor.Response.Failure -> {
                for (listener in listeners) {
                    listener.onError(response.error)
                }
            }
        }
    }

    private fun startTickingJob(): Job =
         launch {
            while (true) {
                tick()
                delay(INTERVAL)
            }
        }

    private fun tick() {
        if (isPaused) return

        // Time grows by the nominal interval rather than by measured clock time, while the
        // heartbeat check uses wall-clock time.
        spentTime += INTERVAL

        if (isHeartbeatNeeded()) {
            heartbeat()
        }
    }

    private fun isHeartbeatNeeded(): Boolean =
        System.currentTimeMillis() - lastHeartbeat >= HEARTBEAT_INTERVAL
}
