package com.m360.mobile.offline.data.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * The literal text "null" or "nil" is treated like a missing value and yields null instead of
 * being parsed; other text must be a JSON object or parsing throws.
 */
private fun String?.toJsonElement(): JsonObject? {
    val text = if (this in setOf("null", "nil")) null else this
    return text?.let { Json.parseToJsonElement(it).jsonObject }
}
