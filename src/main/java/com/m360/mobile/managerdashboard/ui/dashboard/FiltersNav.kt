package com.m360.mobile.managerdashboard.ui.dashboard

/**
 * Screens within the filters flow, one per picker plus the overview.
 */
enum class FiltersNav {
    Filters,
    Enrollment,
    Period,
}
