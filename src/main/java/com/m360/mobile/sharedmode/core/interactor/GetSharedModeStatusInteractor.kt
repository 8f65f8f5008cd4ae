/*
 * Maps the platform's fieldTraining feature flag and the repository's stored activation flag to a
 * single shared-mode status, wrapped in a Response.
 */
package com.m360.mobile.sharedmode.core.interactor

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeStatus
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.map

class GetSharedModeStatusInteractor(
    private val platformRepository: PlatformRepository,
    private val sharedModeRepository: SharedModeRepository,
) {
    suspend operator fun invoke(): Response {
        // If the active features can't be read, the flag falls back to true, so the stored
        // activation flag still decides the status.
        val activeFeatures = platformRepository.getActiveFeatures().map { it.fieldTraining }.getOrDefault(defaultValue = true)
        val isSharedModeActivated = sharedModeRepository.isSharedModeActivated()
        val sharedModeStatus = when {
            // A disabled feature wins over the stored flag, so the status is Disabled even while
            // shared mode is marked activated.
            !activeFeatures -> SharedModeStatus.Disabled
            isSharedModeActivated -> SharedModeStatus.Activated
            else -> SharedModeStatus.Deactivated
        }
        return Response(status = sharedModeStatus)
    }

    data class Response(
        val status: SharedModeStatus,
    )
}
