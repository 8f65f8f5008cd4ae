/*
 * Groups three millisecond timeouts and a logging flag for an API client.
 */
package com.m360.mobile.util.network

data class ApiClientConfig(
    val connectTimeoutMillis: Long,
    val requestTimeoutMillis: Long,
    val socketTimeoutMillis: Long,
    val isLoggingEnabled: Boolean,
)
