/*
 * Clears session state on logout in a fixed order: stored authentication and FCM token, registered
 * caches, WebView cookies, Amplitude, offline services, then the Firebase instance ID. Every step
 * except the last runs synchronously on the caller's thread. The Firebase deletion runs on a new
 * background thread, so logout returns without waiting for it.
 */
package com.m360.android.core.account.core.interactor

import android.webkit.CookieManager
import com.google.firebase.iid.FirebaseInstanceId
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.core.utils.cache.CacheContainerRegistry
import java.io.IOException
import javax.inject.Inject

/**
 * Called when logout
 */
class LogoutInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val amplitudeManager: AmplitudeManager,
    private val cacheContainerRegistry: CacheContainerRegistry,
    private val serviceLauncher: OfflineServiceLauncher
) {

    fun logout() {
        cleanAccountData()
        cleanUsersCache()
        cleanCookieToAllowSsoRelogin()
        cleanAmplitude()
        cancelOfflineServices()
        deleteFirebaseInstance()
    }

    private fun cleanAccountData() {
        accountRepository.authentication = null
        accountRepository.fcmToken = null
    }

    private fun cleanUsersCache() {
        cacheContainerRegistry.cleanCache()
    }

    /**
     * Removing every cookie drops any SSO session kept by the WebView, so a later SSO login cannot
     * reuse the previous one.
     */
    private fun cleanCookieToAllowSsoRelogin() {
        CookieManager.getInstance().removeAllCookie()
    }

    private fun cleanAmplitude() {
        amplitudeManager.onLoggedOut()
    }

    private fun cancelOfflineServices() {
        serviceLauncher.cancelAll()
    }

    private fun deleteFirebaseInstance() {
        // An IOException from the deletion is swallowed, so this step never makes logout fail.
        Thread {
            @Suppress("DEPRECATION")
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (ignore: IOException) {
            }
        }.start()
    }
}
