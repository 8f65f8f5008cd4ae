/*
 * Suspending callbacks for app lifecycle and login state changes.
 */
package com.m360.mobile.account.core.boundary

interface SessionListener {

    suspend fun onAppCreated()

    suspend fun onAppStarted()

    suspend fun onLogin()

    suspend fun onLogout()
}
