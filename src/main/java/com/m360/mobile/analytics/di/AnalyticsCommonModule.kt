/*
 * Builds a Koin module that binds an AnalyticsManager with the lifetime and qualifier the caller
 * supplies, and a PassbackAnalyticsRepository. The repository is assembled on each lookup from an
 * HttpClient qualified by PASSBACK_API_CLIENT and a PassbackConfigProvider. Both of these must
 * already be resolvable from the same container when the repository is requested.
 */
package com.m360.mobile.analytics.di

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.analytics.core.boundary.PassbackAnalyticsRepository
import com.m360.mobile.analytics.data.ApiPassbackAnalyticsRepository
import com.m360.mobile.analytics.data.api.PassbackAnalyticsApi
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.PASSBACK_API_CLIENT
import com.m360.mobile.util.di.Single
import com.m360.mobile.util.network.PassbackConfigProvider

import io.ktor.client.HttpClient

import org.koin.core.qualifier.named
import org.koin.dsl.module

val AMPLITUDE_MANAGER = named(name = "amplitude")
val APPLICATION_SCOPE = named(name = "applicationScope")

fun analyticsCommonModule(analyticsManager: DependencyDefinition<AnalyticsManager>) = module {
    // A Factory definition creates a new manager on every lookup; a Single definition shares one
    // instance, created at startup when createdAtStart is set.
    when (analyticsManager) {
        is Factory -> factory<AnalyticsManager>(
            qualifier = analyticsManager.qualifier,
            definition = analyticsManager.definition,
        )
        is Single -> single<AnalyticsManager>(
            qualifier = analyticsManager.qualifier,
            createdAtStart = analyticsManager.createdAtStart,
            definition = analyticsManager.definition,
        )
    }

    factory<PassbackAnalyticsRepository> {
        val httpClient = get<HttpClient>(qualifier = PASSBACK_API_CLIENT)
        val configProvider = get<PassbackConfigProvider>()
        val api = PassbackAnalyticsApi(httpClient, configProvider)
        ApiPassbackAnalyticsRepository(api)
    }
}
