/*
 * The entry points the app calls to start or stop offline background work.
 */
package com.m360.android.core.offline.core.boundary

/**
 * Schedules and cancels the background jobs of offline mode.
 */
interface OfflineServiceLauncher {

    fun scheduleStorageCleaning()

    fun syncAttempts()

    fun syncOfflineContent()

    fun cancelSharedModeSync()

    fun cancelAll()
}
