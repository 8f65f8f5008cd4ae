/*
 * Ties the Batch push SDK to the session lifecycle. onAppCreated starts the SDK with a key chosen
 * by API environment, then sets up activity tracking and the notification icon. App start and
 * login identify the account user to Batch and send the same key through an interactor. Login also
 * requests notification permission, and logout clears the Batch identity.
 */
package com.m360.android.util

import android.app.Application
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.LoggerLevel
import com.m360.android.R
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.pushnotifications.core.interactor.SendBatchApiKeyInteractor
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider

class BatchManager(
    private val application: Application,
    private val accountRepository: AccountRepository,
    private val sendBatchApiKeyInteractor: SendBatchApiKeyInteractor,
    private val urlConfigProvider: UrlConfigProvider,
) : SessionListener {

    /**
     * Recomputed on each read, so it follows whatever environment is current. Production and the
     * sandbox get the main key; every other environment gets the staging key.
     */
    private val apiKey: String
        get() =
            when (urlConfigProvider.apiEnvironment) {
                is ApiEnvironment.Production, ApiEnvironment.LvmhSandbox -> application.getString(R.string.batchApiKey)
                is ApiEnvironment.Staging,
                is ApiEnvironment.Container,
                is ApiEnvironment.MoocContainer,
                ApiEnvironment.E2E -> application.getString(R.string.stagingBatchApiKey)
            }

    override suspend fun onAppCreated() {
        Batch.start(apiKey)

        Batch.setLoggerLevel(LoggerLevel.VERBOSE)

        application.registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())

        Batch.Push.setSmallIconResourceId(R.drawable.notification_app_icon)
    }

    override suspend fun onAppStarted() {
        setBatchIdAndApiKey()
    }

    override suspend fun onLogin() {
        setBatchIdAndApiKey()

        Batch.Push.requestNotificationPermission(application)
    }

    private suspend fun setBatchIdAndApiKey() {
        val accountUser = accountRepository.getAccountUser()

        // Both steps run only when the account user lookup succeeds. A failed lookup skips them
        // without any error.
        if (accountUser is Either.First) {
            Batch.Profile.identify(accountUser.value.id.raw)
        }

        if (accountUser is Either.First) {
            sendBatchApiKeyInteractor.execute(SendBatchApiKeyInteractor.Request(apiKey))
        }
    }

    override suspend fun onLogout() {
        Batch.Profile.identify(null)
    }
}
