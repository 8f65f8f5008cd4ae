/*
 * Answers the session callbacks by clearing every cache the registry holds, both on login and on
 * logout. App creation and app start do nothing, so only a change of session clears the caches.
 */
package com.m360.android.util

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.util.cache.CacheContainerRegistry
import com.m360.mobile.util.network.UrlConfigProvider

/**
 * Drops the data cached for one account when the session changes hands, so the next account never
 * reads it.
 */
class AccountUserDataManager(
    private val accountRepository: AccountRepository,
    private val cacheContainerRegistry: CacheContainerRegistry,
    private val urlConfigProvider: UrlConfigProvider,
) : SessionListener {
    override suspend fun onAppCreated() {}

    override suspend fun onAppStarted() {}

    /**
     * Because login clears as well, the registry starts each session empty even if onLogout did
     * not run before it.
     */
    override suspend fun onLogin() {
        cacheContainerRegistry.cleanCache()
    }

    override suspend fun onLogout() {
        cacheContainerRegistry.cleanCache()
    }
}
