/*
 * Converts between stored enrollment filters and the dashboard's preset filters, so the output of
 * toEnrollmentFilters maps back to the same presets through toFilters.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

internal fun EnrollmentFilters.toFilters(): DashboardUiModel.Filters =
    DashboardUiModel.Filters.default.let { defaultFilters ->
        defaultFilters.copy(
            selectedType = defaultFilters.enrollmentTypes.find { it.type == enrollmentType }
                ?: defaultFilters.selectedType,
            selectedDate = defaultFilters.enrollmentDates.find {
                // A date preset matches only if subtracting its period from endDate, in the
                // current system time zone, lands exactly on startDate. Anything else falls back
                // to the default date.
                startDate == endDate.minus(it.date, TimeZone.currentSystemDefault())
            } ?: defaultFilters.selectedDate
        )
    }

/**
 * The window ends at the current instant and starts one preset period earlier.
 */
internal fun DashboardUiModel.Filters.toEnrollmentFilters(): EnrollmentFilters =
    Clock.System.now().let { now ->
        EnrollmentFilters(
            startDate = now.minus(selectedDate.date, TimeZone.currentSystemDefault()),
            endDate = now,
            enrollmentType = selectedType.type
        )
    }
