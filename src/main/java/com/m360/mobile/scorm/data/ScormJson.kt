/*
 * Shared Json settings: unknown keys ignored, null fields omitted, default values always encoded.
 */
package com.m360.mobile.scorm.data

import kotlinx.serialization.json.Json

object ScormJson {
    val default = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
    }
}
