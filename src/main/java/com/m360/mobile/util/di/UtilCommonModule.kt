/*
 * Builds the Koin module that registers the platform parts the app hands in, one app-wide cache
 * registry and three HttpClient singletons. Each DependencyDefinition is passed to define as
 * given, so the get() calls in the client builders resolve from the same graph. The API and media
 * clients both come from buildApiClient and share the 10-second TIMEOUT_MILLIS. They differ only
 * in the second limit and the version check. The passback client is configured here, and its base
 * URL and user agent come from the PassbackConfigProvider.
 */
package com.m360.mobile.util.di

import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.cache.CacheContainerRegistry
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.ApiClientConfig
import com.m360.mobile.util.network.ApiMinVersionDelegate
import com.m360.mobile.util.network.ApiRequestDelegate
import com.m360.mobile.util.network.AuthenticationDelegate
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.network.PassbackConfigProvider
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.mobile.util.network.buildApiClient
import com.m360.mobile.util.settings.Settings
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The qualifiers select the media and passback clients; asking for HttpClient with no qualifier
 * gets the API client.
 */
val MEDIA_API_CLIENT = named("mediaApiClient")
val PASSBACK_API_CLIENT = named("passbackApiClient")

private const val TIMEOUT_MILLIS = 10_000L

/**
 * The app hands in its platform parts; this module adds the HTTP clients built on them: the API
 * client, the media client (no time limit on a whole download, no app version check) and the
 * passback client.
 */
fun utilCommonModule(
    applicationScope: DependencyDefinition<CoroutineScope>,
    urlConfigProvider: DependencyDefinition<UrlConfigProvider>,
    networkChecker: DependencyDefinition<NetworkChecker>,
    authenticationDelegate: DependencyDefinition<AuthenticationDelegate>,
    monitorDelegate: DependencyDefinition<ApiMinVersionDelegate>,
    apiRequestDelegate: DependencyDefinition<ApiRequestDelegate>,
    passbackConfigProvider: DependencyDefinition<PassbackConfigProvider>,
    localeRepository: DependencyDefinition<LocaleRepository>,
    loggerPrinter: DependencyDefinition<Logger.Printer>,
    settingsFactory: DependencyDefinition<Settings>,
    isApiLoggingEnabled: Boolean,
): Module = module {
    define(applicationScope)
    define(urlConfigProvider)
    define(networkChecker)
    define(authenticationDelegate)
    define(monitorDelegate)
    define(apiRequestDelegate)
    define(passbackConfigProvider)
    define(localeRepository)
    define(loggerPrinter)
    define(settingsFactory)

    // One registry for the whole app: repositories register their caches in it, logout cleans them all.
    single { CacheContainerRegistry() }
    // factory builds a new mapper on every injection, unlike the singles in this module.
    factory { TimeToTextMapper() }

    single<HttpClient> {
        buildApiClient(
            ApiClientConfig(TIMEOUT_MILLIS, TIMEOUT_MILLIS, TIMEOUT_MILLIS, isApiLoggingEnabled),
            get(),
        )
    }
    // Uses the same limits as the API client except the second, which is INFINITE_TIMEOUT_MS, so a
    // long download is not cut off.
    single<HttpClient>(MEDIA_API_CLIENT) {
        buildApiClient(
            ApiClientConfig(TIMEOUT_MILLIS, HttpTimeoutConfig.INFINITE_TIMEOUT_MS, TIMEOUT_MILLIS, isApiLoggingEnabled),
            get(),
            verifyAppVersion = false,
        )
    }
    single<HttpClient>(PASSBACK_API_CLIENT) {
        val passback = get<PassbackConfigProvider>()
        HttpClient {
            // expectSuccess makes a response with an error status throw instead of being returned.
            expectSuccess = true
            install(ContentNegotiation) { json() }
            defaultRequest {
                // The trailing slash makes relative request paths resolve under the API URL rather
                // than replace its last segment.
                url(passback.apiUrl + "/")
                header("user-agent", "ExampleCorp-${passback.userAgentOs}-${passback.userAgentAppVersionName}")
                contentType(ContentType.Application.Json)
            }
        }
    }
}
