/*
 * Provides a single shared Ktor HttpClient for Koin injection.
 */
package com.m360.mobile.util.di

import com.m360.mobile.util.network.ApiConfig
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.network.initApiClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import org.koin.dsl.module

val sharedUtilCommonModule = module {
    single<HttpClient> {
        // getOrNull lets the client still be built when no checker or engine is registered.
        initApiClient(
            get<ApiConfig>(),
            getOrNull<NetworkChecker>(),
            getOrNull<HttpClientEngine>()
        )
    }
}
