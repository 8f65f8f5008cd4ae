/*
 * Preview sample that swaps the default reminders for defaultUsers and pairs the model with true,
 * while the other samples use false.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams.Data
import com.m360.mobile.managerdashboard.ui.pathdashboard.view.defaultUsers

internal object DefaultWithUsersPathDashboardData : Data<Pair<PathDashboardUiModel, Boolean>> {
    @Composable
    override fun value() = default.copy(reminders = defaultUsers.value()) to true
}
