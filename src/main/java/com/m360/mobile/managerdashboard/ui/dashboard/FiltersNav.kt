/*
 * Names the three steps of the dashboard filters flow and maps each one to its header string
 * resource. The title extension is Composable because stringResource reads the current resources,
 * so it can only be read during composition.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m360.android.managerdashboard.R

enum class FiltersNav {
    Filters,
    Enrollment,
    Period,
}

/**
 * The header title of each screen of the filters flow.
 */
internal val FiltersNav.title: String
    @Composable get() = when (this) {
        FiltersNav.Filters -> stringResource(R.string.dashboard_filters_title)
        FiltersNav.Enrollment -> stringResource(R.string.dashboard_filters_enrollment_title)
        FiltersNav.Period -> stringResource(R.string.dashboard_filters_period_title)
    }
