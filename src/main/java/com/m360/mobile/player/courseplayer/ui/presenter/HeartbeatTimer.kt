/*
 * Contract for a pausable heartbeat timer that reports spent time or interactor errors to the
 * listener passed to start and stop.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import kotlin.time.Duration

interface HeartbeatTimer {

    interface Listener {
        fun onSpentTime(spentTime: Duration)
        fun onError(error: HeartbeatInteractor.Error)
    }

    fun start(listener: Listener)
    suspend fun fire()
    fun pause()
    fun resume()
    fun stop(listener: Listener)
}
