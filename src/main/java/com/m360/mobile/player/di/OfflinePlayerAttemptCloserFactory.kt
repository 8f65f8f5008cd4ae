/*
 * Assembles an OfflinePlayerAttemptCloser from the attempt repository, the attempt result
 * calculator and the scheduler for the offline-attempt sync job, all resolved from the Koin scope
 * on every call.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.player.courseplayer.core.interactor.AttemptResultCalculator
import com.m360.mobile.player.courseplayer.core.interactor.offline.OfflinePlayerAttemptCloser
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument Koin definition lambda returning the closer as Any.
 */
class OfflinePlayerAttemptCloserFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Constructor order is repository, calculator, scheduler; the ParametersHolder is unused,
        // and scope.get throws if any of the three types has no definition.
        return OfflinePlayerAttemptCloser(
            scope.get<AttemptRepository>(),
            scope.get<AttemptResultCalculator>(),
            scope.get<SyncOfflineAttemptsJobServiceScheduler>(),
        )
    }
}
