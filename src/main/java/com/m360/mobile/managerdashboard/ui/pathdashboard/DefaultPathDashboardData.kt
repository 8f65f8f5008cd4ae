/*
 * Preview sample that pairs the shared default model with false.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams.Data

internal object DefaultPathDashboardData : Data<Pair<PathDashboardUiModel, Boolean>> {
    @Composable
    override fun value() = default to false
}
