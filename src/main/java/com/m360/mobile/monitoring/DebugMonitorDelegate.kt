/*
 * Sends each saved monitoring record to the info log under the tag "Monitoring".
 */
package com.m360.mobile.monitoring

import com.m360.mobile.util.log.Logger

internal class DebugMonitorDelegate : Monitor.Delegate {
    override fun save(monitoring: Monitoring) {
        Logger.i(tag = "Monitoring") { monitoring.toString() }
    }
}
