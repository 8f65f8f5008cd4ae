/*
 * Preview parameter entry that supplies FiltersNav.Filters, so a preview renders the Filters step.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams

internal object FiltersData : PreviewParams.Data<FiltersNav> {
    @Composable
    override fun value() = FiltersNav.Filters
}
