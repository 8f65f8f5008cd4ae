/*
 * Heartbeat interval provider whose environment can be changed at runtime.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

interface HeartbeatIntervalConfigurableProvider : HeartbeatIntervalProvider {
    fun setEnvironment(environment: HeartbeatIntervalProvider.Environment)
}
