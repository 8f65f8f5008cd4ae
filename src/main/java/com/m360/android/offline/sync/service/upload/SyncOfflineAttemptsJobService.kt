/*
 * Uploads stored offline attempts as a JobScheduler job by calling UploadAttempts.upload on an IO
 * coroutine after dependencies are injected. A failed upload asks JobScheduler to retry, and a
 * stop by the system also requests a reschedule. Only success ends the job for good.
 */
package com.m360.android.offline.sync.service.upload

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.mobile.util.coroutines.Dispatchers
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("SpecifyJobSchedulerIdRange")
class SyncOfflineAttemptsJobService : JobService() {

    @Inject
    lateinit var uploadAttempts: UploadAttempts

    @Inject
    lateinit var accountRepository: AccountRepository

    private lateinit var params: JobParameters

    override fun onStartJob(params: JobParameters): Boolean {
        this.params = params
        AndroidInjection.inject(this)
        GlobalScope.launch(Dispatchers.IO) {
            uploadAttempts.upload()
                    .onSuccess { jobFinished(params, false) }
                    .onFailure { jobFinished(params, RETRY_ON_FAIL) }
        }
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule when the system stops the job before
     * jobFinished has been called.
     */
    override fun onStopJob(params: JobParameters): Boolean = true

    private companion object {
        /**
         * If `false`, JobScheduler will not reschedule the job.
         */
        const val RETRY_ON_FAIL = true
    }
}
