/*
 * Keeps the media and video download base URLs in step with the login session. On app start with
 * stored authentication, and on login, it fetches the platform init info and passes both URLs to
 * the URL config provider. On logout it resets them, and app creation does nothing.
 */
package com.m360.mobile.platform.core

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.util.map
import com.m360.mobile.util.network.UrlConfigProvider

class BaseUrlSessionListener(
    private val platformRepository: PlatformRepository,
    private val accountRepository: AccountRepository,
    private val urlConfigProvider: UrlConfigProvider
) : SessionListener {
    override suspend fun onAppCreated() {}

    override suspend fun onAppStarted() {
        // Skips the fetch when no user is signed in.
        if (accountRepository.authentication != null) {
            refreshBaseUrl()
        }
    }

    override suspend fun onLogin() {
        refreshBaseUrl()
    }

    override suspend fun onLogout() {
        urlConfigProvider.resetPlatformUrls()
    }

    // Failures are ignored; the current URLs stay in place.
    private suspend fun refreshBaseUrl() {
        platformRepository.getPlatformInitInfo()
            .map { info ->
                urlConfigProvider.setPlatformUrls(
                    info.mediaBaseUrl,
                    info.videoDirectDownloadBaseUrl
                )
            }
    }
}
