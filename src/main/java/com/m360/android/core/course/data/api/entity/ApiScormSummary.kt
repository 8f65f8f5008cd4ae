/*
 * Moshi-parsed title and version strings; each is null when its JSON key is absent.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiScormSummary(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "version")
    val version: String? = null,
)
