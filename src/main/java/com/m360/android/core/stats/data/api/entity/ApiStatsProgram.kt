/*
 * Program record from the stats API with required id, author and name. When keys are missing,
 * modifiedAt and the duration fields stay null and userProgress becomes an empty map. Parsing
 * modifiedAt needs a Joda DateTime adapter registered with Moshi.
 */
package com.m360.android.core.stats.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiStatsProgram(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val author: String,
    @Json(name = "name") val name: String,
    @Json(name = "modifiedAt") val modifiedAt: DateTime? = null,
    @Json(name = "userProgress") val userProgresses: Map<String, Any> = emptyMap(),
    @Json(name = "programDuration") val duration: Int? = null,
    @Json(name = "programDurationType") val durationType: String? = null,
)
