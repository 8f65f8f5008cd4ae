/*
 * Downloads player and course content when the app starts or a user logs in, and does nothing on
 * app creation or logout.
 */
package com.m360.android.util

import com.m360.android.offline.download.core.DownloadCourseContentInteractor
import com.m360.android.offline.download.core.DownloadPlayerInteractor
import com.m360.mobile.account.core.boundary.SessionListener

class RusticiSessionListener(
    private val downloadPlayerInteractor: DownloadPlayerInteractor,
    private val downloadCourseContentInteractor: DownloadCourseContentInteractor,
) : SessionListener {
    override suspend fun onAppCreated() =
        Unit

    override suspend fun onAppStarted() {
        download()
    }

    override suspend fun onLogin() {
        download()
    }

    override suspend fun onLogout() =
        Unit

    /**
     * The course content download begins only after the player download's execute returns.
     */
    private suspend fun download() {
        downloadPlayerInteractor.execute()
        downloadCourseContentInteractor.execute()
    }
}
