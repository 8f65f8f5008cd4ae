/*
 * Supplies the heartbeat period, with environments that separate end-to-end test runs from normal
 * user sessions.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import kotlin.time.Duration

interface HeartbeatIntervalProvider {

    sealed class Environment {
        data object E2ETests : Environment()
        data object UserInteractions : Environment()
    }

    fun heartbeatInterval(): Duration
}
