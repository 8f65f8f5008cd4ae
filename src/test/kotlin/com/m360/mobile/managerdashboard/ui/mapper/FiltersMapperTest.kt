/*
 * Checks round trips between dashboard UI filters and EnrollmentFilters. A period picked from the
 * offered options maps to a stored range that maps back to the same choice. A range that matches
 * none of the options falls back to the default period, while the type is still carried over.
 * Strings must point at the Robolectric context first, since it is a global.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FiltersMapperTest {

    @Test
    fun aChosenPeriodComesBackFromTheStoredRangeAndAnyOtherRangeFallsBackToTwelveMonths() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        val default = DashboardUiModel.Filters.default
        // Picks the second enrollment type and the third offered period, both different from the
        // defaults.
        val chosen = default.copy(selectedType = default.enrollmentTypes[1], selectedDate = default.enrollmentDates[2])

        // The date range alone must be enough to recover which period was chosen.
        assertEquals(chosen, chosen.toEnrollmentFilters().toFilters())

        val fourDays = EnrollmentFilters(
            startDate = Instant.parse("2024-01-01T00:00:00Z"),
            endDate = Instant.parse("2024-01-05T00:00:00Z"),
            enrollmentType = EnrollmentType.All,
        )
        // A four-day range matches no offered period, so the default date comes back; type All
        // maps to the first type option.
        assertEquals(default.copy(selectedType = default.enrollmentTypes[0]), fourDays.toFilters())
    }
}
