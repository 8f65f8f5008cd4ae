/*
 * Supplies six preview inputs, each a pair of screen model and dashboard summary, built inside a
 * composable value() when the preview asks for it. They cover loaded content without and with a
 * dashboard, loaded content with see-all controls, and error, loading and empty states; only the
 * second and third entries carry a dashboard, the rest pass DashboardSummaryUiModel.None.
 */
package com.m360.android.mytrainings.ui

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel
import com.m360.mobile.mytrainings.ui.MyWorkUiModel

internal class MyWorkModelProvider : PreviewParams<Pair<MyWorkUiModel, DashboardSummaryUiModel>>(
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        /**
         * Baseline: default content with no dashboard summary.
         */
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            default() to DashboardSummaryUiModel.None
    },
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        // Same default content as the first entry, now paired with dashboard so the summary area
        // has data.
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            default() to dashboard
    },
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        // Same content and dashboard, but every section shows its see-all control, the extra control shown
        // when more items exist.
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            default().let { it.copy(trainingSections = it.trainingSections.map { section -> section.copy(seeAllButtonIsVisible = true) }) } to dashboard
    },
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            error() to DashboardSummaryUiModel.None
    },
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        // loading is read as a value, not called like the other model builders.
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            loading to DashboardSummaryUiModel.None
    },
    object : PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>> {
        @Composable
        override fun value(): Pair<MyWorkUiModel, DashboardSummaryUiModel> =
            empty() to DashboardSummaryUiModel.None
    },
)
