/*
 * Holds one started/ended pair of Joda DateTime values, the unit an offline attempt's time log
 * lists.
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiTimeLogElement(
    @Json(name = "started") val started: DateTime,
    @Json(name = "ended") val ended: DateTime,
)
