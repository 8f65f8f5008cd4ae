package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * attemptId is null, or absent, when the course has no latest completed attempt.
 */
@Serializable
data class ApiLatestCourseAttempt(
    val attemptId: String? = null
)
