/*
 * Links Firebase Remote Config and Analytics to session events. On app creation it initializes
 * Firebase and fetches and activates config, with fetches throttled to one per hour. On start and
 * login it tags analytics with the user's company id, and login also forces a config refresh.
 * Logout clears the keys in ALL_KEYS and resets the config.
 */
package com.m360.android.util

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.mapFirst

class RemoteConfigManager(
    private val application: Application,
    private val accountRepository: AccountRepository
) : SessionListener {

    override suspend fun onAppCreated() {
        FirebaseApp.initializeApp(application)
        with(Firebase.remoteConfig) {
            setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 })
            fetchAndActivate()
        }
    }

    override suspend fun onAppStarted() {
        accountRepository.getAccountUser().mapFirst {
            setFirebaseUserProperties(it)
        }
    }

    override suspend fun onLogin() {
        accountRepository.getAccountUser().mapFirst {
            setFirebaseUserProperties(it)
            refreshFirebaseRemoteConfig()
        }
    }

    override suspend fun onLogout() {
        ALL_KEYS.forEach { Firebase.analytics.setUserProperty(it, null) }
        Firebase.remoteConfig.reset()
    }

    private fun setFirebaseUserProperties(accountUser: AccountUser) {
        Firebase.analytics.setUserProperty(KEY_COMPANY_ID, accountUser.companyId.raw)
    }

    private fun refreshFirebaseRemoteConfig() {
        with(Firebase.remoteConfig) {
            // A zero minimum interval bypasses the hourly throttle set in onAppCreated, so config
            // is fetched at once after login; activate runs only if the fetch succeeds.
            fetch(0).onSuccessTask { activate() }
        }
    }

    companion object {
        private const val KEY_COMPANY_ID = "companyId"

        /**
         * onLogout clears each key listed here, so a new user property key must be added to stop
         * it carrying over to the next user.
         */
        val ALL_KEYS = listOf(KEY_COMPANY_ID)
    }
}
