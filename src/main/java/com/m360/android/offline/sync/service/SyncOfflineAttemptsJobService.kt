/*
 * Keeps offline attempts in sync by running a persisted job once a day whenever any network is
 * available. Scheduler builds the JobInfo under a fixed id and hands it to the system
 * JobScheduler, logging whether that worked; cancel removes the job by the same id. When the
 * system starts the job, onStartJob runs the upload on a background coroutine. It returns at once,
 * and the job stays open until jobFinished reports the outcome.
 */
package com.m360.android.offline.sync.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.m360.mobile.offline.core.interactor.UploadAttemptsInteractor
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.util.Either
import com.m360.mobile.util.onFailure
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

internal class SyncOfflineAttemptsJobService : JobService() {
    /**
     * Resolved from Koin on first access, which happens inside the upload coroutine; SYNCHRONIZED
     * makes concurrent first accesses share one resolution.
     */
    private val uploadAttemptsInteractor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UploadAttemptsInteractor>()
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onStartJob(params: JobParameters): Boolean {
        // GlobalScope is not tied to the service, so onStopJob does not cancel this coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            val uploadAttemptsEither = uploadAttemptsInteractor.upload()

            uploadAttemptsEither.onSuccess {
                // Success finishes the run without asking for a retry; the periodic schedule
                // brings the next run.
                jobFinished(params, false)
            }

            uploadAttemptsEither.onFailure {
                // Failure passes true, so the system retries under its backoff policy.
                jobFinished(params, true)
            }
        }

        // True means work continues asynchronously; the system holds the job until jobFinished is
        // called.
        return true
    }

    /**
     * Returning true asks the system to reschedule if the job is stopped before it finishes.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    class Scheduler(
        private val context: Context
    ) : SyncOfflineAttemptsJobServiceScheduler {
        private val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        override fun schedule() {
            val mJobService = ComponentName(context, SyncOfflineAttemptsJobService::class.java)

            // The id is fixed, so each schedule call replaces the job already registered under it
            // instead of adding another.
            val jobInfoBuilder = JobInfo.Builder(
                OFFLINE_SESSIONS_SYNC_JOB_ID,
                mJobService
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setPeriodic(SYNC_SHARED_MODE_PERIOD.toLong())

            val jobInfo = jobInfoBuilder.build()

            logSchedulingResult(jobScheduler.schedule(jobInfo))
        }

        private fun logSchedulingResult(resultCode: Int) {
            if (resultCode == JobScheduler.RESULT_SUCCESS) {
                Logger.i(this) { "job $OFFLINE_SESSIONS_SYNC_JOB_ID scheduled" }
            } else {
                Logger.i(this) { "job $OFFLINE_SESSIONS_SYNC_JOB_ID scheduling failed" }
            }
        }

        override fun cancel() {
            // This removes only the job with this id.
            jobScheduler.cancel(OFFLINE_SESSIONS_SYNC_JOB_ID)
            Logger.i(this) { "All jobs cancelled" }
        }

        companion object {
            /**
             * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in Int before toLong.
             */
            private const val SYNC_SHARED_MODE_PERIOD = 24 * 60 * 60 * 1000 // 1 day
            private const val OFFLINE_SESSIONS_SYNC_JOB_ID = 128342390
        }
    }
}
