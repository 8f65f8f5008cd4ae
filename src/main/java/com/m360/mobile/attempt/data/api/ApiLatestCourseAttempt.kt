package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * Decoding fails when attemptId is absent, since it has no default.
 */
@Serializable
data class ApiLatestCourseAttempt(
    val attemptId: String
)
