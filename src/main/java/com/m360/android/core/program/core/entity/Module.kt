/*
 * Holds one module's settings: course link and mode, type, classroom slot, duration bounds,
 * success score, dates, offline flag, media list, location and team.
 */
package com.m360.android.core.program.core.entity

import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import org.joda.time.DateTime

/**
 * Every field has a default, so Module() yields nulls, zeros and false, and readers must handle
 * each missing value.
 */
data class Module(
    val mode: ApiCourseMode? = null,
    val course: String? = null,
    val type: ApiModuleType? = null,
    val classroomSlotId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val maxDuration: Int = 0,
    val minDuration: Int = 0,
    val minScoreForSuccess: Int = 0,
    val startDate: DateTime? = null,
    val endDate: DateTime? = null,
    val canBeOffline: Boolean = false,
    val medias: List<String>? = null,
    val url: String? = null,
    val address: String? = null,
    val geocode: Geocode? = null,
    val message: String? = null,
    val team: List<String>? = null
)
