/*
 * Drives OfflineServiceManager with the real schedulers of three job services and counts the jobs
 * pending in Robolectric's JobScheduler. The companion flag OFFLINE_SERVICES_ENABLED decides
 * whether app start schedules anything, while logout cancels every job even with the flag off.
 */
package com.m360.android.util

import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.android.offline.sync.service.SyncOfflineAttemptsJobService
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineServiceManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every read counts the jobs pending at that moment.
     */
    private val pendingJobs get() = context.getSystemService(JobScheduler::class.java).allPendingJobs.size
    private val manager = OfflineServiceManager(
        SyncOfflineAttemptsJobService.Scheduler(context),
        SyncSharedModeContentJobService.Scheduler(context),
        CleanStorageJobService.Scheduler(context),
    )

    @Test
    fun schedulesOnlyWhileEnabledButAlwaysCancelsOnLogout() = runTest {
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = false
        // With the flag off, app start schedules nothing.
        manager.onAppStarted()
        assertEquals(0, pendingJobs)
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = true
        manager.onLogin()
        manager.onAppStarted()
        // One pending job per scheduler: offline attempts sync, shared-mode content sync and
        // storage cleaning.
        assertEquals(3, pendingJobs)
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = false
        manager.onLogout()
        assertEquals(0, pendingJobs)
        // The flag is shared static state, so it is put back to true for later tests.
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = true
    }
}
