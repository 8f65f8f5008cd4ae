/*
 * Request body sent when registering a push token, serialized by kotlinx.serialization.
 */
package com.m360.mobile.pushnotifications.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiBatchApiKeyParams(
    val token: String,
    val service: String
)
