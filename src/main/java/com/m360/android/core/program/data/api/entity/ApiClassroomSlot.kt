package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The classroom slot the user is registered to, as ProgramApi.getClassroomSlot reads it; medias
 * and message may be absent from the payload.
 */
@JsonClass(generateAdapter = true)
data class ApiClassroomSlot(
    @Json(name = "_id") val id: String,
    val classroomId: String,
    @Json(name = "company") val companyId: String,
    val startDate: DateTime,
    val endDate: DateTime,
    val location: String,
    val medias: List<String> = emptyList(),
    val message: String? = null,
    val name: String,
    @Json(name = "programSession") val sessionId: String,
    val team: List<String>,
    @Json(name = "virtual") val isVirtual: Boolean,
)
