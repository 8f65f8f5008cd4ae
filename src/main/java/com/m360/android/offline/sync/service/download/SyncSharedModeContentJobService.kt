/*
 * Runs shared-mode content sync as a JobScheduler job and reports failures to the user and to
 * crash logging. onStartJob stores the parameters, injects dependencies and calls
 * SyncSharedModeContent.update on an IO coroutine. Success ends the job. Failure goes through
 * onFailure, which ends the job, shows a notification chosen by exception type, then records the
 * exception. Neither path, nor a stop by the system, asks for a reschedule.
 */
package com.m360.android.offline.sync.service.download

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import androidx.annotation.StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.core.R
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.utils.notification.NotificationCenter
import com.m360.android.offline.download.utils.AuthenticationException
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import dagger.android.AndroidInjection
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("SpecifyJobSchedulerIdRange")
class SyncSharedModeContentJobService : JobService() {

    @Inject
    lateinit var syncSharedModeContent: SyncSharedModeContent

    @Inject
    lateinit var notificationCenter: NotificationCenter

    @Inject
    lateinit var accountRepository: AccountRepository

    private lateinit var params: JobParameters

    override fun onStartJob(params: JobParameters): Boolean {
        this.params = params
        AndroidInjection.inject(this)
        GlobalScope.launch(Dispatchers.IO) {
            syncSharedModeContent.update()
                    .onSuccess { jobFinished(params, RETRY_ON_FAIL) }
                    .onFailure(::onFailure)
        }
        // Returning true keeps the job active after this method returns, and jobFinished in the
        // coroutine releases it.
        return true
    }

    /**
     * jobFinished runs first, so the job is already released even if building the notification or
     * logging throws.
     */
    private fun onFailure(e: Throwable) {
        jobFinished(params, RETRY_ON_FAIL)
        displayError(e)
        logException(e)
    }

    private fun displayError(e: Throwable) {
        // Branches are tested top to bottom, so any IOException subtype gets the no-internet
        // message, and a type not listed falls back to the generic error text.
        when (e) {
            is IOException -> showOfflineErrorNotification(R.string.alert_error_no_internet)
            is NotEnoughSpaceException -> showOfflineErrorNotification(R.string.error_storage_insufficient_message)
            is AuthenticationException -> showOfflineErrorNotification(R.string.alert_error_authentication)
            else -> showOfflineErrorNotification(R.string.error_occurred)
        }
    }

    private fun showOfflineErrorNotification(@StringRes messageResId: Int) {
        // Every notification shares the same generic error title, and only the message changes
        // with the exception.
        val notificationTitle = getString(R.string.error)
        notificationCenter.showInfoNotification(
                title = notificationTitle,
                message = getString(messageResId)
        )
    }

    private fun logException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Logger.e(this, e)
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    private companion object {
        /**
         * If `false`, JobScheduler will not reschedule the job.
         */
        const val RETRY_ON_FAIL = false
    }
}
