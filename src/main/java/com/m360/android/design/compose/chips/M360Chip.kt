/*
 * Draws a Material chip with a text label, styled by an M360ChipState. The two private helpers
 * turn the state into a border and a color pair, both read from M360Theme.
 */
package com.m360.android.design.compose.chips

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ChipColors
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun M360Chip(
    label: String,
    state: M360ChipState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The border can be null: ACTIVE passes null, so that chip has no outline.
    Chip(
        modifier = modifier,
        onClick = onClick,
        border = borderStroke(state),
        colors = chipColors(state),
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
            text = label,
            style = M360Theme.typography.label,
        )
    }
}

@Composable
private fun borderStroke(state: M360ChipState): BorderStroke? {
    // This when covers every state with no else branch, so any new state needs a branch here and
    // in chipColors.
    return when (state) {
        M360ChipState.DEFAULT -> BorderStroke(1.dp, M360Theme.colors.borderNeutralDefault)
        M360ChipState.ACTIVE -> null
    }
}

@Composable
private fun chipColors(state: M360ChipState): ChipColors {
    return when (state) {
        M360ChipState.DEFAULT ->
            ChipDefaults.chipColors(
                backgroundColor = M360Theme.colors.backgroundSurfaceDefault,
                contentColor = M360Theme.colors.foregroundNeutralBold,
            )

        // ACTIVE fills the chip with the primary button color and uses the reverse background
        // color for content.
        M360ChipState.ACTIVE ->
            ChipDefaults.chipColors(
                backgroundColor = M360Theme.colors.buttonPrimary,
                contentColor = M360Theme.colors.backgroundReverseDefault,
            )
    }
}

@Composable
@DarkPreview
private fun ChipPreview() {
    // Draws one chip for each enum entry, so new states show up here on their own.
    M360Theme { PreviewColumn { M360ChipState.entries.forEach { M360Chip("Chip", it) } } }
}
