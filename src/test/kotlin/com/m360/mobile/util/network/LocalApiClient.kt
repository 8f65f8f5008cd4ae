/*
 * Builds the app's own API client for tests and sends all of its traffic to a local MockWebServer.
 * Fixed objects supply the tokens, an English locale and an API version check that always passes.
 * The URLs come from settings set to the E2E environment in the EU region. A client plugin then
 * rewrites each request's address, so tests can point the app at hosts it names while the server
 * still answers. Tests use client to call and urls to read the expected paths.
 */
package com.m360.mobile.util.network

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.settings.AndroidSettings
import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.URLProtocol
import mockwebserver3.MockWebServer

/**
 * Test helper: the app's own API client (buildApiClient, with its error mapping) on the E2E
 * environment, every request sent to [server] whatever host the app names. Needs Robolectric.
 */
class LocalApi(server: MockWebServer, tokens: ApiTokens? = ApiTokens("access", "refresh")) {
    /**
     * Backed by AndroidSettings over the Robolectric application context. The plugin below
     * replaces the scheme, host and port of these URLs, so only their paths and queries reach the
     * server.
     */
    val urls: UrlConfigProvider =
        SettingsUrlConfigProvider(ApiEnvironment.E2E, ApiEnvironment.Region.EU, AndroidSettings(ApplicationProvider.getApplicationContext()))

    /**
     * apiTokens starts as the constructor's tokens, and passing null builds a client with none. It
     * is a var, so the client can reassign it through the interface. onAuthenticationFailed does
     * nothing.
     */
    private val auth = object : AuthenticationDelegate {
        override var apiTokens: ApiTokens? = tokens
        override fun onAuthenticationFailed() = Unit
    }

    private val locale = object : LocaleRepository {
        override val currentContentLanguage = "en"
        override val deviceLanguage = "en"
        override val deviceLanguages = listOf("en")
        override fun selectContentLanguage(language: String) = Unit
    }

    /**
     * Accepts every minimum version, so no API version ever counts as incompatible.
     */
    private val versions = object : ApiMinVersionDelegate {
        override fun isAppCompatibleWithApi(minVersion: String) = true
    }

    val client: HttpClient = buildApiClient(
        ApiClientConfig(5_000, 5_000, 5_000, false),
        ApiRequestDelegate("Android", "1.0", urls, versions, locale, auth),
        verifyAppVersion = false,
    ).config {
        // Applies to every request the built client sends. It forces plain HTTP and the server's
        // host and port, and leaves the path and query as the app built them.
        install(createClientPlugin("ToMockWebServer") {
            onRequest { request, _ ->
                request.url.protocol = URLProtocol.HTTP
                request.url.host = server.hostName
                request.url.port = server.port
            }
        })
    }
}
