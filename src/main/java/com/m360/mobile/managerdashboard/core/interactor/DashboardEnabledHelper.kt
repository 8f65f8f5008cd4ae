/*
 * Decides whether the dashboard should be shown by combining a network check with the platform's
 * active features. Being offline, having fieldTraining disabled or failing to get the features
 * each give false, so callers get a plain Boolean rather than an error.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.NetworkChecker

class DashboardEnabledHelper(
    private val platformRepository: PlatformRepository,
    private val networkChecker: NetworkChecker,
) {
    companion object {
        const val NO_DASHBOARD_ACCESS = "noDashboardAccess"
    }

    suspend fun isDashboardEnabled(): Boolean {
        // Checked first, so the feature lookup is never attempted while offline.
        if (!networkChecker.isNetworkAvailable()) {
            Logger.debug { "No dashboard because offline" }
            return false
        }

        return when (val activeFeatures = platformRepository.getActiveFeatures()) {
            is Either.First -> {
                if (activeFeatures.value.fieldTraining) {
                    true
                } else {
                    Logger.debug { "No dashboard because feature activation" }
                    false
                }
            }

            is Either.Second -> {
                // The error is reported and logged but not rethrown, so a failed lookup hides the
                // dashboard.
                activeFeatures.value.toM360Error().report()
                Logger.debug { "No dashboard because could not get feature activation" }
                false
            }
        }
    }
}
