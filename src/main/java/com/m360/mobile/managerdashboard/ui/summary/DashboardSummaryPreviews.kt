/*
 * Renders DashboardSummarySection inside M360Theme at a fixed 360dp width, once for each UI model
 * that DashboardTrainingProvider supplies, with callbacks that do nothing, so each state can be
 * inspected in the preview.
 */
package com.m360.mobile.managerdashboard.ui.summary

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun DashboardSummaryPreviews(@PreviewParameter(DashboardTrainingProvider::class) param: PreviewParams.Data<DashboardSummaryUiModel>) {
    M360Theme {
        DashboardSummarySection(
            uiModel = param.value(),
            onDashboardClick = {},
            onRefresh = {},
            modifier = Modifier.width(360.dp),
        )
    }
}
