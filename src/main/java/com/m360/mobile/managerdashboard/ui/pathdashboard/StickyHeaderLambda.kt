/*
 * Adapts StickyHeader to the (Modifier) composable shape, showing the model's training title with
 * the stored accessibility id and back action.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m360.mobile.managerdashboard.ui.pathdashboard.view.StickyHeader

internal class StickyHeaderLambda(
    private val uiModel: PathDashboardUiModel,
    private val accessibilityId: String,
    private val onBack: () -> Unit,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier) =
        StickyHeader(uiModel.training.title, accessibilityId, onBack, modifier)
}
