/*
 * Checks, on Robolectric's JobScheduler, that the storage-cleaning scheduler keeps a single
 * persisted weekly job for CleanStorageJobService even when scheduled twice, and that cancel
 * removes it.
 */
package com.m360.android.sharedmode.service

import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanStorageJobServiceTest {

    @Test
    fun storageCleaningRunsWeeklyAcrossRebootsUntilCancelled() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val jobScheduler = context.getSystemService(JobScheduler::class.java)
        val scheduler = CleanStorageJobService.Scheduler(context)

        scheduler.schedule()
        // A second call must replace the first job rather than add another, as single() below
        // requires.
        scheduler.schedule()

        val job = jobScheduler.allPendingJobs.single()
        assertEquals(CleanStorageJobService::class.java.name, job.service.className)
        // One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
        assertEquals(7 * 24 * 60 * 60 * 1000L, job.intervalMillis)
        assertTrue(job.isPersisted)

        scheduler.cancel()
        assertTrue(jobScheduler.allPendingJobs.isEmpty())
    }
}
