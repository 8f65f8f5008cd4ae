/*
 * Holds one attempt as the backend returns it, read by a Moshi-generated adapter. JSON names such
 * as "_id", "programSession" and "subsetElements" map to differently named properties, and absent
 * fields fall back to their defaults.
 */
package com.m360.android.core.attempt.data.api.entity

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiAttempt(
    @Json(name = "_id") val id: String,
    @Json(name = "modifiedAt") var modifiedAt: DateTime? = null,
    @Json(name = "author") var author: String = "",
    @Json(name = "course") var course: String = "",
    @Json(name = "programSession") var program: String? = null,
    @Json(name = "subsetElements") val notFilteredElements: List<ApiElementSummary> =
        emptyList(),
    @Json(name = "progress") val progress: Int? = null,
    @Json(name = "globalTime") val globalTime: Long? = null,
    @Json(name = "lastPlayedElement") val lastPlayedElement: String? = null,
    @Json(name = "responses") val responses: List<ApiQuestionResponse> =
        emptyList(),
    @Json(name = "result") val result: ApiModuleResult? = null
) {
    /**
     * Computed once at construction: summaries whose collection is OTHER are dropped, so three
     * summaries with one OTHER leave two elements.
     */
    val elements: List<ApiElementSummary> =
        notFilteredElements.filter { it.collection != ApiCourseElementType.OTHER }
}
