/*
 * Serializable payload of a manager id and subordinate ids, optionally narrowed by enrollment
 * filters that default to null.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPathTrainingStatsQuery(
    val managerId: String,
    val subordinateIds: List<String>,
    val enrollmentFilters: EnrollmentFilters? = null,
) {
    /**
     * When present, a filter must carry both a date and a type.
     */
    @Serializable
    data class EnrollmentFilters(
        val enrollmentDate: ApiEnrollmentDate,
        val enrollmentType: ApiEnrollmentType,
    )
}
