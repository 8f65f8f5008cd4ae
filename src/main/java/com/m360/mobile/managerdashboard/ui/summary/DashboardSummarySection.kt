/*
 * Picks what to draw from the sealed summary state with a when on its subject. A new state without
 * its own branch fails to compile. The caller's modifier goes to whichever root is drawn, and only
 * the Content root is clickable.
 */
package com.m360.mobile.managerdashboard.ui.summary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.managerdashboard.ui.common.ContentError
import com.m360.mobile.managerdashboard.ui.item.view.Shimmer
import com.m360.mobile.managerdashboard.ui.summary.view.CompletionBar

/**
 * The manager dashboard summary shown above the learner's trainings: nothing for None, shimmering
 * lines while loading, the error with its retry, or the completion rate that opens the dashboard.
 */
@Composable
fun DashboardSummarySection(
    uiModel: DashboardSummaryUiModel,
    onDashboardClick: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (uiModel) {
        // Nothing is emitted, so this state takes no space and ignores the modifier.
        DashboardSummaryUiModel.None -> Unit
        // Three shimmer bars at 40%, 70% and full width, 8dp apart, take the place of the title,
        // the subtitle and the completion bar.
        DashboardSummaryUiModel.Loading -> Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Shimmer(Modifier.fillMaxWidth(0.4f))
            Shimmer(Modifier.fillMaxWidth(0.7f))
            Shimmer(Modifier.fillMaxWidth())
        }
        is DashboardSummaryUiModel.Error -> ContentError(
            error = uiModel.model,
            onRetry = onRefresh,
            modifier = modifier.padding(vertical = 16.dp),
        )
        is DashboardSummaryUiModel.Content -> Column(
            modifier = modifier
                .clickable(onClick = onDashboardClick)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // clickable comes before padding in the modifier chain, so taps anywhere in the padded
            // area, not only on the text, call onDashboardClick.
            Text(
                text = uiModel.title,
                style = M360Theme.typography.largeTitle,
                color = M360Theme.colors.foregroundNeutralBold,
            )
            Text(
                text = uiModel.subtitle,
                style = M360Theme.typography.bodyRegular,
                color = M360Theme.colors.foregroundNeutralDefault,
            )
            // The progress value is passed to CompletionBar as it is; nothing here clamps or
            // scales it.
            CompletionBar(progress = uiModel.progress)
        }
    }
}
