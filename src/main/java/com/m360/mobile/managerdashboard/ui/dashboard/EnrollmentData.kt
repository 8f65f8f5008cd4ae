/*
 * Preview parameter entry that supplies FiltersNav.Enrollment, so a preview renders the enrollment
 * step.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams

internal object EnrollmentData : PreviewParams.Data<FiltersNav> {
    @Composable
    override fun value() = FiltersNav.Enrollment
}
