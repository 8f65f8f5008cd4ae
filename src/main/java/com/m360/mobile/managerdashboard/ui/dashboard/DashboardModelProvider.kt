/*
 * Supplies five preview inputs, each pairing a DashboardUiModel with a Boolean flag.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import com.m360.android.design.compose.preview.PreviewParams

/**
 * Only the default model is shown with the flag both false and true; loading, error and empty use
 * false.
 */
class DashboardModelProvider : PreviewParams<Pair<DashboardUiModel, Boolean>>(
    PreviewParams.Data { default() to false },
    PreviewParams.Data { default() to true },
    PreviewParams.Data { loading() to false },
    PreviewParams.Data { error() to false },
    PreviewParams.Data { empty() to false },
)
