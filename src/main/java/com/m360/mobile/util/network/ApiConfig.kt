/*
 * Builds a Ktor HttpClient from an ApiConfig subclass, which supplies the base URL, an optional
 * host override, a bearer token, a proxy and a timeout. initApiClient uses the supplied engine or
 * the default one. It then applies serialization, plugins, default request settings, the engine
 * proxy and error reporting in that order. The caller's setup block runs last, so it can add to or
 * override any of them.
 */
package com.m360.mobile.util.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.request.header
import io.ktor.http.URLProtocol
import com.m360.mobile.util.log.Logger
import kotlinx.serialization.SerializationException
import java.net.Proxy

/**
 * Subclasses must supply baseUrl, host and token, while the open members fall back to the defaults
 * below.
 */
abstract class ApiConfig {
    abstract val baseUrl: String
    abstract val host: String?
    abstract val token: String?
    open val proxy: Proxy? = null
    open val logLevel: LogLevel = LogLevel.ALL
    open val protocol: URLProtocol = URLProtocol.HTTPS
    /**
     * This one value sets the connect, request and socket timeouts in installFeatures, so 10_000
     * means ten seconds for each.
     */
    open val timeout: Long = 10_000 // milliseconds
}

fun initApiClient(
    config: ApiConfig,
    networkChecker: NetworkChecker? = null,
    engine: HttpClientEngine? = null,
    setup: HttpClientConfig<*>.() -> Unit = {}
): HttpClient = makeHttpClient(engine) {
    configureSerialization()
    installFeatures(config, networkChecker)
    configureRequests(config)
    configureEngine(config)
    configureErrorReporting()
    // setup runs after every step above, so whatever it installs or sets is applied last.
    setup()
}

private fun makeHttpClient(
    engine: HttpClientEngine?,
    config: HttpClientConfig<*>.() -> Unit
) = if (engine == null) {
    HttpClient(config)
} else {
    HttpClient(engine, config)
}

private fun HttpClientConfig<*>.configureSerialization() {
    install(ContentNegotiation) {
        // ignoreUnknownKeys lets responses carry fields the target classes don't declare without
        // failing deserialization.
        json(kotlinx.serialization.json.Json { ignoreUnknownKeys = true })
    }
}

private fun HttpClientConfig<*>.installFeatures(config: ApiConfig, networkChecker: NetworkChecker?) {
    install(HttpTimeout) {
        connectTimeoutMillis = config.timeout
        requestTimeoutMillis = config.timeout
        socketTimeoutMillis = config.timeout
    }
    // A null networkChecker makes the plugin skip its check for every request.
    install(FailOnNoNetwork) {
        this.networkChecker = networkChecker
    }
    install(CallLogging) {
        logger = { message ->
            Logger.d("API", message)
        }
    }
}

private fun HttpClientConfig<*>.configureRequests(config: ApiConfig) {
    defaultRequest {
        // Requests resolve against baseUrl; a non-null host replaces its host.
        url(config.baseUrl)
        // Only the host name is replaced, and the path from baseUrl stays.
        config.host?.let { url.host = it }
        url.protocol = URLProtocol.HTTPS
        // The header is added only when a token is present, so a null token sends no Authorization
        // header.
        config.token?.let {
            header("Authorization", "Bearer $it")
        }
    }
}

private fun HttpClientConfig<*>.configureErrorReporting() {
    HttpResponseValidator {
        validateResponse {
        }
        // Only serialization failures and client or server response exceptions are reported, and
        // other failures such as timeouts pass without a report.
        handleResponseExceptionWithRequest { it, _ ->
            if (it is SerializationException || it is ClientRequestException || it is ServerResponseException) {
                Logger.report(it)
            }
        }
    }
}

private fun HttpClientConfig<*>.configureEngine(config: ApiConfig) {
    engine {
        // A null proxy leaves the engine's own default connection behaviour.
        proxy = config.proxy
    }
}
