/*
 * Koin definition function that builds an OfflineServiceManager from three schedulers in the given
 * scope: one for offline attempts, one for shared-mode content sync and one for storage cleaning.
 */
package com.m360.android.di

import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.android.util.OfflineServiceManager
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OfflineServiceManagerFactory : Function2<Scope, ParametersHolder, OfflineServiceManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OfflineServiceManager {

        // The two shared-mode schedulers are nested Scheduler types of their job services, so they
        // are resolved under those nested class names.
        return OfflineServiceManager(
            syncOfflineAttemptsScheduler = scope.get<SyncOfflineAttemptsJobServiceScheduler>(),
            syncSharedModeScheduler = scope.get<SyncSharedModeContentJobService.Scheduler>(),
            cleanStorageScheduler = scope.get<CleanStorageJobService.Scheduler>(),
        )
    }
}
