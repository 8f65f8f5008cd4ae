/*
 * Preview parameters built from the Filters, Enrollment and Period entries, in that order.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import com.m360.android.design.compose.preview.PreviewParams

class FiltersModelProvider : PreviewParams<FiltersNav>(
    FiltersData,
    EnrollmentData,
    PeriodData,
)
