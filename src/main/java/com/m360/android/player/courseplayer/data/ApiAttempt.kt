package com.m360.android.player.courseplayer.data

import com.m360.android.core.attempt.data.api.entity.ApiQuestionResponse
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.squareup.moshi.Json

/**
 * The attempt that the earlier AttemptApi's start answers with: the current `ApiAttempt`'s fields
 * that the earlier repository and mappers read, and the hash that later calls carry.
 */
data class ApiAttempt(
    @Json(name = "_id") val id: String,
    @Json(name = "author") val author: String = "",
    @Json(name = "course") val course: String = "",
    @Json(name = "programSession") val program: String? = null,
    @Json(name = "subsetElements") val elements: List<ApiElementSummary> = emptyList(),
    @Json(name = "progress") val progress: Int? = null,
    @Json(name = "globalTime") val globalTime: Long? = null,
    @Json(name = "lastPlayedElement") val lastPlayedElement: String? = null,
    @Json(name = "responses") val responses: List<ApiQuestionResponse> = emptyList(),
    @Json(name = "hash") val hash: String? = null,
)
