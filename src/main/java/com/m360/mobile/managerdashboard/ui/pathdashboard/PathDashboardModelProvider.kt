/*
 * Lists the four preview samples, default, default with users, loading and error, in the order
 * they are passed to PreviewParams.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.android.design.compose.preview.PreviewParams

internal class PathDashboardModelProvider : PreviewParams<Pair<PathDashboardUiModel, Boolean>>(
    DefaultPathDashboardData,
    DefaultWithUsersPathDashboardData,
    LoadingPathDashboardData,
    ErrorPathDashboardData,
)
