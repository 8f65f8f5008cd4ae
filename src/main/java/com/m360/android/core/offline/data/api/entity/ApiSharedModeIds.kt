/*
 * Carries lists of course ids and program session ids, each defaulting to empty when its key is
 * absent.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiSharedModeIds constructor(
    @Json(name = "courseIds")
    public val courseIds: List<String> = emptyList(),
    @Json(name = "programSessionIds")
    public val sessionIds: List<String> = emptyList()
)
