/*
 * Stores the shared-mode activation flag and then schedules or cancels the shared-mode content
 * sync job to match it.
 */
package com.m360.mobile.sharedmode.core.interactor

import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.boundary.SyncSharedModeContentJobServiceScheduler
import com.m360.mobile.util.settings.Settings

class SetSharedModeEnabledInteractor(
    private val sharedModeRepository: SharedModeRepository,
    private val syncSharedModeScheduler: SyncSharedModeContentJobServiceScheduler,
    private val settings: Settings,
) {
    fun setEnabled(request: Request) {
        sharedModeRepository.setSharedModeActivated(request.isEnabled)
        if (request.isEnabled) {
            // This setting is only ever written as true here, so disabling shared mode leaves it
            // set.
            settings.write("wasSharedModeActivated", true)
            syncSharedModeScheduler.schedule()
        } else {
            syncSharedModeScheduler.cancel()
        }
    }

    data class Request(
        val isEnabled: Boolean,
    )
}
