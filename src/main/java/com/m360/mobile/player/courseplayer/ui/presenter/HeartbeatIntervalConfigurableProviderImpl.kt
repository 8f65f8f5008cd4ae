/*
 * Keeps the current environment in a mutable field, which starts as UserInteractions, and derives
 * the interval from it on each call.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class HeartbeatIntervalConfigurableProviderImpl : HeartbeatIntervalConfigurableProvider {

    private var environment: HeartbeatIntervalProvider.Environment = HeartbeatIntervalProvider.Environment.UserInteractions

    override fun setEnvironment(environment: HeartbeatIntervalProvider.Environment) {
        this.environment = environment
    }

    override fun heartbeatInterval(): Duration {
        // End-to-end tests tick every second and normal use every 30 seconds. A setEnvironment
        // call therefore takes effect at the next query.
        return when (environment) {
            HeartbeatIntervalProvider.Environment.E2ETests ->
                1.seconds
            HeartbeatIntervalProvider.Environment.UserInteractions ->
                30.seconds
        }
    }
}
