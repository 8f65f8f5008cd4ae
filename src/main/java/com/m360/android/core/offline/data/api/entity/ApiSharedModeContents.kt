/*
 * JSON model of the shared-mode contents response: course, user id, group and session lists, the
 * last read from "programSessions".
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each list defaults to empty when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class ApiSharedModeContents(
    @Json(name = "courses")
    val courses: List<ApiSharedModeCourse> = emptyList(),
    @Json(name = "userIds")
    val userIds: List<String> = emptyList(),
    @Json(name = "groups")
    val groups: List<ApiSharedModeGroup> = emptyList(),
    @Json(name = "programSessions")
    val sessions: List<ApiSharedModeSession> = emptyList(),
)
