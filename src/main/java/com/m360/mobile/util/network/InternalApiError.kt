/*
 * Serializable API error body whose error field stays raw JSON.
 */
package com.m360.mobile.util.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class InternalApiError(
    val error: JsonElement,
)
