/*
 * Gathers courses, attempts, program sessions and a two-level string-keyed map of user program
 * stats from one JSON object, reading programs and stats from differently named keys.
 */
package com.m360.android.core.stats.data.api.entity

import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUserStats(
    @Json(name = "courses") val courses: List<ApiStatsCourse>,
    @Json(name = "attempts") val attempts: List<ApiAttempt>,
    @Json(name = "programSessions") val programs: List<ApiStatsProgram>,
    @Json(name = "userStatsByProgramSession") val userProgramStats: Map<String, Map<String, ApiStatsUserProgramStat>>,
)
