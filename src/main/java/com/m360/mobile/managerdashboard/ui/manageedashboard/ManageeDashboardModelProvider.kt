package com.m360.mobile.managerdashboard.ui.manageedashboard

import com.m360.android.design.compose.preview.PreviewParams

/**
 * Preview cases of the managee dashboard, in preview order: content, loading, empty and error.
 */
internal class ManageeDashboardModelProvider : PreviewParams<ManageeDashboardUiModel>(
    PreviewParams.Data { default() },
    PreviewParams.Data { loading },
    PreviewParams.Data { empty },
    PreviewParams.Data { error() },
)
