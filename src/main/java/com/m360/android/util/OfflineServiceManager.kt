/*
 * Starts and stops three background job schedules in step with the app session: offline attempt
 * sync, shared-mode content sync and storage cleaning. App start and login schedule all three
 * unless the companion flag is off. Logout cancels all three whatever the flag says. The
 * OfflineServiceLauncher methods let other code schedule or cancel one job at a time.
 */
package com.m360.android.util

import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler

class OfflineServiceManager(
    private val syncOfflineAttemptsScheduler: SyncOfflineAttemptsJobServiceScheduler,
    private val syncSharedModeScheduler: SyncSharedModeContentJobService.Scheduler,
    private val cleanStorageScheduler: CleanStorageJobService.Scheduler,
) : SessionListener, OfflineServiceLauncher {

    companion object {
        /**
         * Mutable global switch, read only at app start and at login; the single-job methods and
         * cancelAll do not check it.
         */
        var OFFLINE_SERVICES_ENABLED = true
    }

    /**
     * Nothing is scheduled when the app is created; scheduling waits for start or login.
     */
    override suspend fun onAppCreated() = Unit

    override suspend fun onAppStarted() {
        if (OFFLINE_SERVICES_ENABLED) {
            scheduleAll()
        }
    }

    override suspend fun onLogin() {
        if (OFFLINE_SERVICES_ENABLED) {
            scheduleAll()
        }
    }

    override suspend fun onLogout() {
        cancelAll()
    }

    /**
     * Covers the same three schedulers as cancelAll, so one logout stops everything that a start
     * or login scheduled.
     */
    private fun scheduleAll() {
        syncOfflineAttemptsScheduler.schedule()
        syncSharedModeScheduler.schedule()
        cleanStorageScheduler.schedule()
    }

    override fun scheduleStorageCleaning() = cleanStorageScheduler.schedule()

    override fun syncAttempts() = syncOfflineAttemptsScheduler.schedule()

    override fun syncOfflineContent() = syncSharedModeScheduler.schedule()

    override fun cancelSharedModeSync() = syncSharedModeScheduler.cancel()

    override fun cancelAll() {
        syncOfflineAttemptsScheduler.cancel()
        syncSharedModeScheduler.cancel()
        cleanStorageScheduler.cancel()
    }
}
