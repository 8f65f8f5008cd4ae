/*
 * Holds one group record as it appears in JSON; pub and sys may be absent, and then default to
 * false and null.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiSharedModeGroup constructor(
    @Json(name = "_id")
    public val id: String,
    @Json(name = "pub")
    public val isPublic: Boolean = false,
    @Json(name = "sys")
    public val sys: String? = null,
    @Json(name = "name")
    public val name: String
)
