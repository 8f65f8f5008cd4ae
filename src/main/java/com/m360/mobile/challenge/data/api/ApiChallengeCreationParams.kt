/*
 * Serializable payload giving a course ID, an end date string and the target group IDs.
 */
package com.m360.mobile.challenge.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiChallengeCreationParams(
    val groupIds: List<String>,
    val courseId: String,
    val endDate: String,
)
