/*
 * The four exclusive states a dashboard summary can be in: loading, an error with its display
 * model, nothing to show, or filled content.
 */
package com.m360.mobile.managerdashboard.ui.summary

import com.m360.mobile.design.ErrorUiModel

sealed class DashboardSummaryUiModel {
    data object Loading : DashboardSummaryUiModel()

    data class Error(
        val model: ErrorUiModel,
    ) : DashboardSummaryUiModel()

    data object None : DashboardSummaryUiModel()

    data class Content(
        val title: String,
        val subtitle: String,
        val progress: Float,
    ) : DashboardSummaryUiModel()
}
