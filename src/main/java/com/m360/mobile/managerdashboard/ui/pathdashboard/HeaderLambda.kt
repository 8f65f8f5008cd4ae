/*
 * Adapts the path dashboard Header to the (Modifier, Float) composable shape, passing the stored
 * model, ratio, padding and callbacks through unchanged.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.m360.mobile.managerdashboard.ui.pathdashboard.view.Header
import kotlin.math.roundToInt

internal class HeaderLambda(
    private val uiModel: PathDashboardUiModel,
    private val accessibilityId: String,
    private val imageRatio: Float,
    private val headerPadding: Dp,
    private val onBack: () -> Unit,
    private val onSendReminders: () -> Unit,
) : @Composable (Modifier, Float) -> Unit {
    /**
     * The header moves up by half the list offset, rounded, so a listOffset of 100f gives
     * IntOffset(0, -50).
     */
    @Composable
    override fun invoke(modifier: Modifier, listOffset: Float) =
        Header(
            uiModel,
            accessibilityId,
            imageRatio,
            headerPadding,
            onBack,
            onSendReminders,
            modifier,
            IntOffset(0, -(listOffset / 2).roundToInt())
        )
}
