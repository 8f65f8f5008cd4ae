/*
 * Filter for enrollment stats, made of a date window and an enrollment type. The default covers
 * the last twelve months of assigned enrollments, ending now.
 */
package com.m360.mobile.managerdashboard.core.entity

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

data class EnrollmentFilters(
    val startDate: Instant,
    val endDate: Instant,
    val enrollmentType: EnrollmentType
) {
    companion object {
        fun default(): EnrollmentFilters {
            val now = Clock.System.now()
            return EnrollmentFilters(
                startDate = now.minus(DatePeriod(months = 12), TimeZone.currentSystemDefault()),
                endDate = now,
                enrollmentType = EnrollmentType.Assigned
            )
        }
    }
}
