/*
 * Serializable request body for publishEvent: event type, properties as a JSON element, and token.
 */
package com.m360.mobile.analytics.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PassbackAnalyticsApiBody(
    val eventType: String,
    val eventProperties: JsonElement,
    val token: String,
)
