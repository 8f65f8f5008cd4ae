/*
 * Wraps the JSON result field as moduleResult. It stays null when the key is absent or null.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CloseAttemptResponse(
    @Json(name = "result")
    public val moduleResult: ApiModuleResult? = null,
)
