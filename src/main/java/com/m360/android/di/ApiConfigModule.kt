/*
 * Supplies the network layer's configuration and collaborators to Dagger as singletons. The API
 * config combines fixed values with the port held by DebugRepository. Both delegate providers wrap
 * app-level delegates in the Delegate interfaces the interceptors expect. The error reporter and
 * network checker are bound directly to their app implementations.
 */
package com.m360.android.di

import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.network.ApiErrorReporterImpl
import com.m360.android.core.network.api.ApiConfig
import com.m360.android.core.network.api.ApiErrorReporter
import com.m360.android.core.network.api.HttpLogger
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.core.network.interceptor.AuthenticationInterceptor
import com.m360.android.core.network.interceptor.NetworkChecker
import com.m360.android.core.utils.network.AppNetworkChecker
import com.m360.android.util.ApiVersionInterceptorDelegate
import com.m360.android.util.AuthenticationDelegate

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApiConfigModule {
    @Provides
    @Singleton
    fun provideApiConfig(debugRepository: DebugRepository): ApiConfig {
        // The port is read only once, when the singleton ApiConfig is first built, so later
        // changes in DebugRepository do not reach it.
        val apiPort = debugRepository.apiPort
        return ApiConfig("7.9.0", "lms-platform.example", apiPort)
    }

    // No HTTP logger is provided.
    @Provides
    @Singleton
    fun provideApiLogger(): HttpLogger? {
        return null
    }

    @Provides
    @Singleton
    fun provideAuthenticationDelegate(authenticationDelegate: AuthenticationDelegate): AuthenticationInterceptor.Delegate {
        return AuthenticationDelegateWrapper(authenticationDelegate)
    }

    @Provides
    @Singleton
    fun provideVersionDelegate(versionDelegate: ApiVersionInterceptorDelegate): ApiVersionInterceptor.Delegate {
        return VersionDelegateWrapper(versionDelegate)
    }

    /**
     * These are plain type bindings written as providers, so Dagger must be able to build the
     * injected implementations itself.
     */
    @Provides
    @Singleton
    fun provideApiErrorReporter(reporter: ApiErrorReporterImpl): ApiErrorReporter = reporter

    @Provides
    @Singleton
    fun providesNetworkChecker(appNetworkChecker: AppNetworkChecker): NetworkChecker = appNetworkChecker
}
