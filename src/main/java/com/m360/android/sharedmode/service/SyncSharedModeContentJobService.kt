/*
 * Runs a daily background sync of shared-mode content through Android's JobScheduler. The nested
 * Scheduler registers or cancels one persisted periodic job under a fixed id. When the system
 * starts that job, onStartJob runs the sync interactor in an IO coroutine and keeps the job open
 * until jobFinished is called. On failure the job is finished first, then the exception is turned
 * into a user notification, which a companion flag can switch off.
 */
package com.m360.android.sharedmode.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.m360.android.offline.download.notification.NotificationCenter
import com.m360.android.offline.download.utils.AuthenticationException
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.android.sharedmode.R
import com.m360.mobile.sharedmode.core.boundary.SyncSharedModeContentJobServiceScheduler
import com.m360.mobile.sharedmode.core.interactor.SyncSharedModeContentInteractor
import com.m360.mobile.util.Either
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.logI
import com.m360.mobile.util.log.report
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SyncSharedModeContentJobService : JobService() {

    private val syncSharedModeContent: SyncSharedModeContentInteractor by inject()

    private val notificationCenter: NotificationCenter by inject()

    /**
     * Set in onStartJob before the coroutine starts, so onFailure can finish the same job from the
     * background thread.
     */
    private lateinit var params: JobParameters

    class Scheduler(
        private val context: Context,
    ) : SyncSharedModeContentJobServiceScheduler {

        companion object {
            private const val SHARED_MODE_CONTENT_SYNC_JOB_ID = 128930990
            /**
             * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in an Int and is widened to Long
             * for setPeriodic.
             */
            private const val SYNC_SHARED_MODE_PERIOD = 1000 * 60 * 60 * 24 // 24h in ms
        }

        private val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        override fun schedule() {
            val componentName =
                ComponentName(context, SyncSharedModeContentJobService::class.java)

            // The job needs any network connection, survives device reboots, and repeats every 24
            // hours.
            val info = JobInfo.Builder(SHARED_MODE_CONTENT_SYNC_JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setPeriodic(SYNC_SHARED_MODE_PERIOD.toLong())
                .build()

            // The same id is reused, so scheduling again replaces the existing job rather than
            // adding a second one.
            logSchedulingResult(jobScheduler.schedule(info))
        }

        private fun logSchedulingResult(resultCode: Int) {
            if (resultCode == JobScheduler.RESULT_SUCCESS) {
                logI { "job $SHARED_MODE_CONTENT_SYNC_JOB_ID scheduled" }
            } else {
                logI { "job $SHARED_MODE_CONTENT_SYNC_JOB_ID scheduling failed" }
            }
        }

        override fun cancel() {
            jobScheduler.cancel(SHARED_MODE_CONTENT_SYNC_JOB_ID)
            logI { "Shared mode sync cancelled" }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        this.params = params
        // GlobalScope is not tied to the service, so this sync keeps running even after onStopJob.
        GlobalScope.launch(Dispatchers.IO) {
            when (val either = syncSharedModeContent()) {
                is Either.First -> {
                    // False asks for no backoff retry; the next periodic run still happens.
                    jobFinished(params, false)
                }
                is Either.Second -> {
                    onFailure(either.value)
                }
            }
        }
        // True tells the system the work is still running and will end with jobFinished.
        return true
    }

    private fun onFailure(e: Throwable) {
        // The job is released before the notification is built, and a failed run is not retried
        // early.
        jobFinished(params, false)
        displayError(e)
    }

    private fun displayError(e: Throwable) {
        // The three known exception types only show a message; only the fallback branch also
        // reports the throwable.
        when (e) {
            is IOException -> showOfflineErrorNotification(R.string.alert_error_no_internet)
            is NotEnoughSpaceException -> showOfflineErrorNotification(R.string.error_storage_insufficient_message)
            is AuthenticationException -> showOfflineErrorNotification(R.string.alert_error_authentication)
            else -> {
                showOfflineErrorNotification(R.string.error_occurred)
                e.report()
            }
        }
    }

    private fun showOfflineErrorNotification(messageResId: Int) {
        // When the flag is false, failures end silently with no notification.
        if (!SHARED_MODE_CONTENT_SHOW_NOTIFICATION) return
        notificationCenter.showInfoNotification(
            getString(R.string.shared_mode_error),
            getString(messageResId)
        )
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // False means a run stopped by the system is not rescheduled; the launched coroutine is
        // not cancelled here.
        return false
    }

    companion object {
        /**
         * Process-wide and mutable, so a change affects every later failure in any instance.
         */
        var SHARED_MODE_CONTENT_SHOW_NOTIFICATION = true
    }
}
