/*
 * Supplies preview data for each DashboardSummaryUiModel state. There is one Data entry per state,
 * passed in the order None, Loading, Error, Content.
 */
package com.m360.mobile.managerdashboard.ui.summary

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.design.ErrorUiModel

/**
 * The Error entry wraps this network error model.
 */
private val error = ErrorUiModel.networkError()

/**
 * Sample content. Its progress of 0.74 matches the 74% title text.
 */
private val default = DashboardSummaryUiModel.Content(
    title = "74%",
    subtitle = "Completion over the last 12 months",
    progress = 0.74f,
)

internal class DashboardTrainingProvider : PreviewParams<DashboardSummaryUiModel>(
    object : PreviewParams.Data<DashboardSummaryUiModel> {
        @Composable
        override fun value(): DashboardSummaryUiModel = DashboardSummaryUiModel.None
    },
    object : PreviewParams.Data<DashboardSummaryUiModel> {
        @Composable
        override fun value(): DashboardSummaryUiModel = DashboardSummaryUiModel.Loading
    },
    object : PreviewParams.Data<DashboardSummaryUiModel> {
        @Composable
        override fun value(): DashboardSummaryUiModel = DashboardSummaryUiModel.Error(error)
    },
    object : PreviewParams.Data<DashboardSummaryUiModel> {
        @Composable
        override fun value(): DashboardSummaryUiModel = default
    },
)
