/*
 * Runs a periodic background job that cleans offline content, and lets the app schedule or cancel
 * it. The Scheduler registers a persisted weekly job under a fixed id that points at
 * CleanStorageJobService, and logs whether scheduling succeeded. When the system starts the job,
 * onStartJob runs the interactor's clean() on an IO coroutine and calls jobFinished when it
 * returns.
 */
package com.m360.android.sharedmode.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.m360.android.sharedmode.core.interactor.CleanOfflineContentInteractor
import com.m360.mobile.sharedmode.core.boundary.CleanStorageJobServiceScheduler
import com.m360.mobile.util.Either
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CleanStorageJobService : JobService() {

    private val cleanOfflineContentInteractor: CleanOfflineContentInteractor by inject()

    private var params: JobParameters? = null

    /**
     * Returning true keeps the job open after this method returns, so jobFinished must be called
     * from the coroutine. Both Either branches pass false, so no retry is asked for whatever
     * clean() returns.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        this.params = params

        // GlobalScope is not tied to this service, and onStopJob does not cancel it, so cleaning
        // keeps running after the system stops the job.
        GlobalScope.launch(Dispatchers.IO) {
            val clean = cleanOfflineContentInteractor.clean()

            if (clean is Either.First) {
                jobFinished(params, false)
            }
            if (clean is Either.Second) {
                jobFinished(params, false)
            }
        }

        // return true if there is still some background processing going and false if the job is finished
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // return true if we should reschedule the job, and false otherwise
        return false
    }

    // Class to be injected to the app
    class Scheduler(private val context: Context) : CleanStorageJobServiceScheduler {
        private val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        override fun schedule() {
            // Scheduling again with the same id replaces the existing job, so repeated calls leave
            // one pending job.
            val jobInfo = JobInfo.Builder(
                STORAGE_CLEANING_JOB_ID,
                ComponentName(context, CleanStorageJobService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setPeriodic(STORAGE_CLEANING_PERIOD.toLong())
                .build()

            logSchedulingResult(jobScheduler.schedule(jobInfo))
        }

        private fun logSchedulingResult(resultCode: Int) {
            val printer = Logger.printer
            // Messages are built only when a printer is installed and INFO is enabled.
            if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
                if (resultCode == JobScheduler.RESULT_SUCCESS) {
                    printer.log(Logger.Level.INFO, Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), null, "job $STORAGE_CLEANING_JOB_ID scheduled")
                } else {
                    printer.log(Logger.Level.INFO, Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), null, "job $STORAGE_CLEANING_JOB_ID scheduling failed")
                }
            }
        }

        override fun cancel() {
            // Uses the same fixed id as schedule(), so it removes the job that schedule() created.
            jobScheduler.cancel(STORAGE_CLEANING_JOB_ID)
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
                printer.log(Logger.Level.INFO, Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), null, "All jobs cancelled")
            }
        }

        companion object {
            private const val STORAGE_CLEANING_JOB_ID: Int = 123224289
            /**
             * 24 * 7 * 60 * 60 * 1000 = 604,800,000 ms, which is one week. This fits in an Int and
             * is widened to Long for setPeriodic.
             */
            private const val STORAGE_CLEANING_PERIOD = 24 * 7 * 60 * 60 * 1000
        }
    }
}
