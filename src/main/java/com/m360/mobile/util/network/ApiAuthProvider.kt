/*
 * Ktor Auth provider that adds a Bearer access token from AuthenticationDelegate to each request.
 * After a failed authentication, Ktor calls refreshToken. That call goes through
 * refreshTokenShared to startRefresh, which either reports that the tokens already changed or
 * posts the refresh token and stores the new tokens back in the delegate. The AuthSetByProvider
 * attribute separates headers this provider wrote from headers the caller wrote.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.SharedDeferred
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.onFirst
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.AuthCircuitBreaker
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.util.AttributeKey

/**
 * The provider reads and writes tokens only through the delegate, so other code that changes
 * apiTokens changes the next header sent.
 */
class ApiAuthProvider(private val authenticationDelegate: AuthenticationDelegate) : AuthProvider {

    private var refreshTokenShared = SharedDeferred { response: HttpResponse ->
        startRefresh(response)
    }

    /**
     * Both the deprecated property and the function return true, so Ktor adds headers to every
     * request up front rather than waiting for a challenge.
     */
    @Deprecated("Please use sendWithoutRequest function instead")
    override val sendWithoutRequest: Boolean = true

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        // With no tokens or no access token, no Authorization header is added.
        authenticationDelegate.apiTokens?.accessToken?.also {
            request.setAuthHeaderIfNeeded("Bearer $it")
        }
    }

    /**
     * Every challenge is handled by this provider, whatever its scheme.
     */
    override fun isApplicable(auth: HttpAuthHeader) = true

    override suspend fun refreshToken(response: HttpResponse): Boolean = refreshTokenShared(response)

    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = true

    private suspend fun startRefresh(response: HttpResponse): Boolean {
        val tokens = authenticationDelegate.apiTokens
        val refreshToken = tokens?.refreshToken
            ?: return false // Cannot renew tokens without a refresh token

        // Example: the request went out with "Bearer A" while the delegate now holds B. The
        // headers don't match, so true is returned and Ktor retries with B without calling the
        // server.
        if (response.request.usesAccessToken(tokens.accessToken).not()) {
            return true // Our tokens have been updated since the original request
        }

        val newApiTokens = getNewApiTokens(
            client = response.call.client,
            refreshToken = refreshToken,
        ).also { maybeTokens ->
            maybeTokens.onFirst { newTokens -> authenticationDelegate.apiTokens = newTokens }
        }

        // True only when the refresh call produced tokens; any failure gives false.
        return newApiTokens.getOrNull() != null
    }

    private suspend fun getNewApiTokens(
        client: HttpClient,
        refreshToken: String,
    ): Either<ApiTokens, Throwable> = try {
        HttpRequestBuilder().also { requestBuilder ->
            requestBuilder.url("auth/sessions/refresh/mobile")
            // The path is relative, so it is resolved against the client's base URL settings.
            requestBuilder.setBody(mapOf("refreshToken" to refreshToken))
            // AuthCircuitBreaker makes Ktor's Auth plugin skip this request, so a 401 from the
            // refresh call does not call refreshToken again.
            requestBuilder.attributes.put(AuthCircuitBreaker, Unit)
            requestBuilder.method = HttpMethod.Post
        }.let { request ->
            Success(
                HttpStatement(builder = request, client = client).execute()
                    .body<ApiTokens>()
            )
        }
    } catch (e: Throwable) {
        // Catching Throwable turns network and parsing errors alike into a Failure instead of
        // throwing out of refreshToken.
        Failure(e)
    }.logFailure()

    private fun HttpRequestBuilder.setAuthHeaderIfNeeded(authorization: String) {
        // Without the marker a header is taken to be the caller's and left alone. With the marker,
        // a retry after a refresh replaces the stale "Bearer A" with "Bearer B".
        if (headers.contains(HttpHeaders.Authorization) && attributes.contains(AuthSetByProvider).not()) {
            // Authorization header set by the caller, we don't want to override it
        } else {
            headers.remove(HttpHeaders.Authorization)
            headers.append(HttpHeaders.Authorization, authorization)
            attributes.put(AuthSetByProvider, Unit)
        }
    }

    companion object {
        val AuthSetByProvider = AttributeKey<Unit>("authSetByProvider")
    }
}
