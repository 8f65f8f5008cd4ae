/*
 * Serializable value pairing a manager ID with enrollment date and type; property names become the
 * serialized keys.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiTrainingStatsQuery(
    val enrollmentDate: ApiEnrollmentDate,
    val enrollmentType: ApiEnrollmentType,
    val managerId: String,
)
