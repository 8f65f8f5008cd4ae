/*
 * Header checks on Ktor requests and responses used around session tokens.
 */
@file:JvmName("ApiAuthProviderKt")

package com.m360.mobile.util.network

import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

internal fun HttpRequest.usesAccessToken(accessToken: String?): Boolean {
    return headers[HttpHeaders.Authorization] == "Bearer $accessToken"
}

/**
 * True only when the header's value is exactly "true".
 */
fun HttpResponse.isSessionExpiringSoon() = headers["x-360learning-session-expiring-soon"] == "true"
