/*
 * Checks how enrollment filters become the wire query. The period is nested under enrollmentDate
 * as ISO-8601 instants, and the enrollment type is sent as its wire name. It also checks that the
 * default filters cover twelve months of assigned trainings.
 */
package com.m360.mobile.managerdashboard.data

import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.data.api.ApiEnrollmentType
import com.m360.mobile.managerdashboard.data.api.ApiPathTrainingStatsQuery
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class EnrollmentFiltersApiTest {

    @Test
    fun filtersAreSentAsIsoPeriodAndWireEnrollmentType() {
        // Both ends fall at UTC midnight, which keeps the expected strings exact.
        val filters = EnrollmentFilters(
            startDate = Instant.parse("2024-01-01T00:00:00Z"),
            endDate = Instant.parse("2024-03-31T00:00:00Z"),
            enrollmentType = EnrollmentType.SelfEnrolled,
        )

        // Encoded with the default Json configuration, so the property order in the expected
        // string matters.
        val body = Json.encodeToString(
            ApiPathTrainingStatsQuery.serializer(),
            ApiPathTrainingStatsQuery("m1", listOf("u1"), filters.toApi()),
        )

        // Example: SelfEnrolled goes on the wire as "selfEnrolled", and each Instant is written as
        // its ISO string with a Z suffix.
        assertEquals(
            """{"managerId":"m1","subordinateIds":["u1"],"enrollmentFilters":{"enrollmentDate":""" +
                """{"startDate":"2024-01-01T00:00:00Z","endDate":"2024-03-31T00:00:00Z"},"enrollmentType":"selfEnrolled"}}""",
            body,
        )
    }

    @Test
    fun defaultFiltersCoverTheLastTwelveMonthsOfAssignedTrainings() {
        // The default period depends on the current clock, so only its length and type are
        // checked.
        val filters = EnrollmentFilters.default()

        assertEquals(EnrollmentType.Assigned, filters.enrollmentType)
        assertEquals(ApiEnrollmentType.assigned, filters.toApi().enrollmentType)
        // 365 or 366 whole days, so a span over a leap day still passes.
        val days = (filters.endDate - filters.startDate).inWholeDays
        assert(days in 365..366) { "period of $days days" }
    }
}
