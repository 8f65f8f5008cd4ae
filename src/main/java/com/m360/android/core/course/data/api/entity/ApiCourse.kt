/*
 * Describes a course as decoded from JSON, with Moshi mapping each field by its JSON key and
 * supplying a derived element list with one category removed.
 */
package com.m360.android.core.course.data.api.entity

import com.m360.android.core.program.core.entity.ApiSkill
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Only "_id" is required; any other missing key takes its default. Note that mobileFriendly
 * defaults to true while the other flags default to false.
 */
@JsonClass(generateAdapter = true)
data class ApiCourse(
    @Json(name = "_id") val id: String,
    @Json(name = "elements") val notFilteredElements: List<ApiElementSummary>? = null,
    @Json(name = "stats") val stats: ApiStats? = null,
    @Json(name = "offlinedAt") val offlinedAt: DateTime? = null,
    @Json(name = "author") val author: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "skills") val skills: List<ApiSkill>? = null,
    @Json(name = "externalContent") val externalContent: ApiExternalContent? = null,
    @Json(name = "mainMedia") val mainMedia: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "socialDiscussionDisabled") val socialDiscussionDisabled: Boolean = false,
    @Json(name = "canBeOffline") val canBeOffline: Boolean = false,
    @Json(name = "scorm") val scormSummary: ApiScormSummary? = null,
    @Json(name = "mobileFriendly") val mobileFriendly: Boolean = true,
    @Json(name = "courseDuration") val courseDuration: Int? = null,
) {
    /**
     * Computed once, when the object is built. A null source list stays null. As a body property,
     * it is left out of the data class equals, hashCode, copy and toString.
     */
    val elements: List<ApiElementSummary>? = notFilteredElements?.filter {
        // Identity comparison: only entries whose collection is the OTHER instance are dropped.
        it.collection !== ApiCourseElementType.OTHER
    }
}
