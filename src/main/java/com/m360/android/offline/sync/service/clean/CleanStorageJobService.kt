/*
 * Runs offline-content cleanup as a JobScheduler job. onStartJob stores the parameters, injects
 * dependencies, then calls CleanOfflineContent.clean on an IO coroutine. Success and failure both
 * end the job with jobFinished and no reschedule request, and a stop by the system is not
 * rescheduled either.
 */
package com.m360.android.offline.sync.service.clean

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.m360.android.offline.sync.core.interactor.util.CleanOfflineContent
import com.m360.mobile.util.coroutines.Dispatchers
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("SpecifyJobSchedulerIdRange")
class CleanStorageJobService : JobService() {

    @Inject
    lateinit var cleanOfflineContent: CleanOfflineContent

    private lateinit var params: JobParameters

    override fun onStartJob(params: JobParameters): Boolean {
        this.params = params
        // Injection must run before the coroutine starts, because clean() reads the injected
        // field.
        AndroidInjection.inject(this)
        GlobalScope.launch(Dispatchers.IO) {
            cleanOfflineContent.clean()
                    .onSuccess { jobFinished(params, RETRY_ON_FAIL) }
                    .onFailure { jobFinished(params, RETRY_ON_FAIL) }
        }
        // Returning true tells JobScheduler the work goes on in another thread, so the job stays
        // active until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    private companion object {
        /**
         * If `false`, JobScheduler will not reschedule the job.
         */
        const val RETRY_ON_FAIL = false
    }
}
