/*
 * Describes one program module decoded from API data with kotlinx.serialization, including its
 * course, timing, location, team and media fields.
 */
package com.m360.android.core.program.data.api.entity

import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding fails when it is missing, while an absent minDuration,
 * condition, canBeOffline or medias becomes 0, 0.0, false or an empty list instead of null.
 */
@Serializable
data class ApiModule(val course: String? = null, val mode: ApiCourseMode? = null, val maxDuration: Int? = null, val minDuration: Int = 0, val condition: Double = 0.0, val classroomId: String? = null, val synchronousEvent: String? = null, val type: ApiModuleType, val name: String? = null, val description: String? = null, val startDate: String? = null, val endDate: String? = null, val url: String? = null, val address: String? = null, val geocode: ApiGeocode? = null, val message: String? = null, val team: List<String>? = null, val canBeOffline: Boolean = false, val medias: List<String> = emptyList())
