/*
 * Keys of the client map that Api reads, and the clients Api falls back between.
 */
package com.m360.android.core.network.api

/**
 * The OkHttp clients the app builds, each with its own interceptors and timeouts.
 */
enum class OkHttpClientType {
    BASIC,
    NO_TOKEN,
    UPLOAD,
    COMPLEX,
}
