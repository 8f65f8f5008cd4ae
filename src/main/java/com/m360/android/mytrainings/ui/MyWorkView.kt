/*
 * Renders an optional offline header, then DashboardSummarySection, then MyWorkContent in one
 * column inside a pull-refresh box, with the refresh indicator drawn over them at top centre.
 * State is derived from uiModel on each composition. The spinner shows only for a Loading model
 * flagged as refreshing, and the offline flag comes from Content or Empty. The dashboard has its
 * own model and callbacks; only the pull gesture refreshes it together with the trainings.
 */
package com.m360.android.mytrainings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m360.android.catalog.ui.discover.components.OfflineHeader
import com.m360.mobile.design.TrainingId
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummarySection
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkUiModel

/**
 * The My Work tab: the manager dashboard summary above the training sections. A pull refreshes
 * both; the badge count follows the actionable trainings of the content, and is zero otherwise.
 */
@Composable
fun MyWorkView(
    uiModel: MyWorkUiModel,
    onTrainingSelected: (TrainingId) -> Unit,
    onSeeAll: (MyWorkSectionId) -> Unit,
    onRefresh: () -> Unit,
    onEmptyActionSelected: () -> Unit,
    managerDashboardModel: DashboardSummaryUiModel,
    onDashboard: () -> Unit,
    onRetryDashboard: () -> Unit,
    onRefreshDashboard: () -> Unit,
    onBadgeCountUpdate: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Loading model with isRefreshing false, or any other model, leaves the indicator hidden.
    val isRefreshing = (uiModel as? MyWorkUiModel.Loading)?.isRefreshing == true
    // Each pull requests the dashboard refresh before the trainings refresh.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, {
        onRefreshDashboard()
        onRefresh()
    })
    val badgeCount = (uiModel as? MyWorkUiModel.Content)?.actionableTrainingsCount ?: 0
    // The effect is keyed on the count and on whether the model is Loading, so it reruns when
    // either changes. While Loading it reports nothing, which keeps the previous badge instead of
    // dropping it to zero. For example, Content with 3 actionable trainings reports 3, and a later
    // Empty reports 0.
    LaunchedEffect(badgeCount, uiModel is MyWorkUiModel.Loading) {
        if (uiModel !is MyWorkUiModel.Loading) onBadgeCountUpdate(badgeCount)
    }
    val isOffline = when (uiModel) {
        is MyWorkUiModel.Content -> uiModel.isOffline
        is MyWorkUiModel.Empty -> uiModel.isOffline
        else -> false
    }

    Box(modifier = modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        Column {
            if (isOffline) {
                // The offline header's retry refreshes only the trainings, not the dashboard.
                OfflineHeader(onRetry = onRefresh)
            }
            // The dashboard's retry goes to onRetryDashboard, which is separate from the pull
            // refresh and from the offline retry.
            DashboardSummarySection(
                uiModel = managerDashboardModel,
                onDashboardClick = onDashboard,
                onRefresh = onRetryDashboard,
                modifier = Modifier.fillMaxWidth(),
            )
            MyWorkContent(
                uiModel = uiModel,
                onTraining = onTrainingSelected,
                onSeeAll = onSeeAll,
                onRefresh = onRefresh,
                onEmptyAction = onEmptyActionSelected,
            )
        }
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
