/*
 * Builds the Ktor HTTP client for the API and turns its failures into M360Error values.
 * buildApiClient applies four setup steps: plugins, authentication, per-request defaults, then
 * response validation. One ApiAuthProvider instance serves both the Auth plugin and a response
 * validator, so an early token refresh acts on the same provider that signs requests. Because
 * expectSuccess is on, non-2xx responses throw, and the exception handler maps them to errors,
 * calling the authentication delegate first on auth failures.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.log.Logger
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import io.ktor.util.appendIfNameAbsent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.SerializationException
import java.util.concurrent.CancellationException

/**
 * isMaintenance compares a 5xx status against this value to tell maintenance apart from other
 * server errors.
 */
internal const val STATUS_CODE_MAINTENANCE = 503

/**
 * Passing verifyAppVersion as false skips the vmin header check on every response.
 */
fun buildApiClient(
    clientConfig: ApiClientConfig,
    requestConfig: ApiRequestDelegate,
    verifyAppVersion: Boolean = true,
) = HttpClient {
    installFeatures(clientConfig)
    configureAuthentication(requestConfig)
    configureRequests(requestConfig)
    configureResponseValidation(requestConfig, verifyAppVersion)
}

private fun HttpClientConfig<*>.installFeatures(clientConfig: ApiClientConfig) {
    install(ContentNegotiation) {
        // The JSON body converter is ApiErrorContentConverter, which toM360Error also uses to read
        // API errors from 4xx bodies.
        register(ContentType.Application.Json, ApiErrorContentConverter())
    }
    install(HttpTimeout) {
        connectTimeoutMillis = clientConfig.connectTimeoutMillis
        requestTimeoutMillis = clientConfig.requestTimeoutMillis
        socketTimeoutMillis = clientConfig.socketTimeoutMillis
    }
    // Call logging is installed only when the config enables it, and it writes at debug level
    // under the "API" tag.
    if (clientConfig.isLoggingEnabled) {
        install(CallLogging) {
            logger = {
                Logger.debug("API", it)
            }
        }
    }
}

private fun HttpClientConfig<*>.configureAuthentication(apiRequestDelegate: ApiRequestDelegate) {
    // This same provider is captured by the validator below, so a refresh updates the token that
    // later requests use.
    val provider = ApiAuthProvider(apiRequestDelegate.authenticationDelegate)
    install(Auth) {
        providers.add(provider)
    }
    // Response Validator is used to refresh the idToken retrieved from ApiAuthProvider if needed
    HttpResponseValidator {
        validateResponse { response ->
            if (response.isSessionExpiringSoon()) {
                // The refresh is started in GlobalScope, so the response goes on to the caller
                // without waiting for the new token.
                GlobalScope.async {
                    provider.refreshToken(response)
                }
            }
        }
    }
}

private fun HttpClientConfig<*>.configureRequests(requestDelegate: ApiRequestDelegate) {
    defaultRequest {
        // Set base url
        url(requestDelegate.apiUrl + "/")

        // Set user-agent
        val userAgent = with(requestDelegate) { "ExampleCorp-$userAgentOs-$userAgentAppVersionName" }
        header("user-agent", userAgent)

        // Set cookies
        headers.appendIfNameAbsent(HttpHeaders.Cookie, "globalization_lang=${requestDelegate.globalizationLanguage}")

        // Set mime type
        contentType(ContentType.Application.Json)
    }
}

private fun HttpClientConfig<*>.configureResponseValidation(requestDelegate: ApiRequestDelegate, verifyAppVersion: Boolean) {
    // With expectSuccess on, 4xx responses throw ClientRequestException and 5xx throw
    // ServerResponseException, which sends them to the handler below.
    expectSuccess = true

    HttpResponseValidator {
        if (verifyAppVersion) {
            validateResponse { response ->
                checkMinVersion(response, requestDelegate)
            }
        }

        handleResponseExceptionWithRequest { exception, request ->
            if (exception.isFailedAuthenticationError() || exception.isMigratedCompanyError()) {
                requestDelegate.authenticationDelegate.onAuthenticationFailed()
                throw M360Error.Network(exception)
            }
            throw exception.toM360Error()
        }
    }
}

private fun checkMinVersion(
    response: HttpResponse,
    requestDelegate: ApiRequestDelegate
) {
    // If the response has no vmin header, no version check is made.
    val minVersion = response.headers["vmin"] ?: return
    if (!requestDelegate.isAppCompatibleWithApi(minVersion)) {
        // toM360Error returns a CancellationException unchanged, so this reaches the caller as is.
        throw CancellationException("App version is not compatible with the API")
    }
}

/**
 * Returns true only for a 401 on a request whose auth was set by the provider and whose body
 * matches TOKEN_ERROR_REGEX.
 */
private suspend fun Throwable.isFailedAuthenticationError(): Boolean {
    if (this !is ClientRequestException) return false
    val httpResponseException = this.response ?: return false
    val statusCodeCheck = httpResponseException.status == HttpStatusCode.Unauthorized
    val authSetByProviderAttributeCheck = httpResponseException.request.attributes.contains(ApiAuthProvider.AuthSetByProvider)

    val isHeadRequest = httpResponseException.request.method == HttpMethod.Head
    val data = httpResponseException.bodyAsText()
    // For HEAD, takeIf yields null and the Elvis gives true. So a HEAD 401 signed by the provider
    // counts as an auth failure whatever the body holds.
    val apiCodeCheck = ApiError.TOKEN_ERROR_REGEX.containsMatchIn(data).takeIf {
        // For HEAD request, because there is no payload, we assume it failed because of an auth problem
        !isHeadRequest
    } ?: true

    return statusCodeCheck && apiCodeCheck && authSetByProviderAttributeCheck
}

private fun Throwable.isMigratedCompanyError(): Boolean {
    if (this is ClientRequestException) {
        return response?.status == HttpStatusCode.Gone
    }
    return false
}

private suspend fun Throwable.toM360Error(): Throwable {
    // Branch order matters: timeouts, cancellations, API errors and conversion failures are caught
    // before the 4xx and 5xx split.
    return when {
        this is HttpRequestTimeoutException -> M360Error.Network(this)
        this is CancellationException -> this
        this is ApiErrorException -> M360Error.ApiRequest(this, HttpStatusCode.OK.value)
        this is SerializationException || this is ContentConvertException -> {
            M360Error.Technical(this).also { it.report() }
        }
        // Any throwable other than a 4xx lands here. A 503 becomes Maintenance, other 5xx are
        // reported Server errors, and everything else is a Network error.
        this !is ClientRequestException -> {
            if (this is ServerResponseException) {
                if (this.isMaintenance()) {
                    M360Error.Maintenance(this)
                } else {
                    M360Error.Server(this, response.status.value).also { it.report() }
                }
            } else M360Error.Network(this)
        }
        else -> {
            // A 4xx whose body holds no API error is wrapped as the exception itself, keeping the
            // response status.
            val apiError = ApiErrorContentConverter().findApiError(response, this)
            M360Error.ApiRequest(apiError ?: this, response.status.value)
        }
    }
}

private fun ServerResponseException.isMaintenance(): Boolean {
    return response.status.value == STATUS_CODE_MAINTENANCE
}
