/*
 * Builds the Koin module shared across the app. Both bindings are factories, so every injection
 * gets a fresh instance; the AnalyticsManager proxy is assembled from the passback repository, the
 * account repository, the Amplitude-qualified manager and the application coroutine scope.
 */
package com.m360.mobile.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.PassbackAnalyticsManagerProxy
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.analytics.core.boundary.PassbackAnalyticsRepository
import com.m360.mobile.analytics.di.AMPLITUDE_MANAGER
import com.m360.mobile.analytics.di.APPLICATION_SCOPE
import com.m360.mobile.platform.core.BaseUrlSessionListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Common Shared Modules.
 */
fun sharedModule(): Module {
    return module {
        // The inner manager must be requested with AMPLITUDE_MANAGER; an unqualified get here
        // would resolve back to this same definition.
        factory<AnalyticsManager> {
            PassbackAnalyticsManagerProxy(
                get<PassbackAnalyticsRepository>(),
                get<AccountRepository>(),
                get<AnalyticsManager>(qualifier = AMPLITUDE_MANAGER),
                get<CoroutineScope>(qualifier = APPLICATION_SCOPE),
            )
        }

        // factoryOf lets Koin resolve each constructor parameter through get.
        factoryOf(::BaseUrlSessionListener)
    }
}
