/*
 * Starts offline background work through the launcher by scheduling storage cleaning and then sync
 * attempts, in that order.
 */
package com.m360.android.offline.sync.core.interactor

import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import javax.inject.Inject

class LaunchOfflineServiceInteractor @Inject constructor(
    private val offlineServiceLauncher: OfflineServiceLauncher
) {
    fun launch() {
        offlineServiceLauncher.scheduleStorageCleaning()
        offlineServiceLauncher.syncAttempts()
    }
}
