/*
 * Describes one offline course attempt in JSON: its author, its course, an optional program
 * session, the answers, the time log and an optional subset of elements. The last five fields
 * default to false or null when not given. sharedData, sharedObjectives and activities are
 * untyped, so Moshi represents them as maps, lists, strings, numbers or booleans.
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.m360.android.core.attempt.data.api.entity.offline.answer.OfflineAttemptAnswer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineAttempt(
    @Json(name = "author") val author: String,
    @Json(name = "course") val course: String,
    @Json(name = "programSession") val programSession: String?,
    @Json(name = "responses") val responses: List<OfflineAttemptAnswer>,
    @Json(name = "timelog") val timelog: List<ApiTimeLogElement>,
    @Json(name = "subsetElements") val subsetElements: List<OfflineAttemptElement>?,
    @Json(name = "scorm") val scorm: Boolean = false,
    @Json(name = "score") val score: Int? = null,
    @Json(name = "sharedData") val sharedData: Any? = null,
    @Json(name = "sharedObjectives") val sharedObjectives: Any? = null,
    @Json(name = "activities") val activities: Any? = null,
)
