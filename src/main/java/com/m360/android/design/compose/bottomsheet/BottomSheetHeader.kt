/*
 * Bottom sheet header pieces for Compose: a title with a close icon, a cancel/confirm menu bar,
 * and a small drag handle. Each one is an extension on ColumnScope, so it can only be placed
 * inside a Column. They share no state: callers pass in the title text and click callbacks, and
 * every colour and text style comes from M360Theme. A private light/dark preview renders the title
 * header and both confirm states of the menu header.
 */
package com.m360.android.design.compose.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.m360.android.design.R
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

/**
 * Shows up to two lines of title next to a close icon. Tapping the icon calls onDismiss.
 */
@Composable
fun ColumnScope.BottomSheetHeader(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the 16dp vertical padding is added inside whatever
    // size or padding the caller sets.
    Row(
        modifier = modifier
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // This weight is the Row's, not the Column's. The title takes all width the icon button
        // leaves, so a long title wraps to two lines and then ends in an ellipsis instead of
        // pushing the icon off screen.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            text = title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = M360Theme.typography.largeTitle,
            color = M360Theme.colors.onBackgroundNight
        )

        // The 8dp end padding is smaller than the title's 16dp start padding, since IconButton
        // already adds its own touch-target space around the 24dp icon. The accessibilityId
        // extension tags the button as "dismissButton".
        IconButton(
            modifier = Modifier
                .padding(end = 8.dp)
                .accessibilityId("dismissButton"),
            onClick = onDismiss,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_cross),
                    tint = M360Theme.colors.onBackgroundNight,
                    modifier = Modifier.size(24.dp),
                    contentDescription = stringResource(R.string.action_close)
                )
            }
        )
    }
}

/**
 * A 44dp bar with Cancel on the start side, a one-line centred title, and Confirm on the end side.
 * onConfirmEnabled only changes the Confirm button; Cancel is always enabled.
 */
@Composable
fun ColumnScope.BottomSheetMenuHeader(
    title: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirmEnabled: Boolean = true,
) {
    // height(44.dp) comes after the caller's modifier, so it replaces any height the caller set
    // earlier in the chain.
    TopBar(
        modifier = modifier.height(44.dp),
        center = {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = M360Theme.typography.smallTitle,
                maxLines = 1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                color = M360Theme.colors.onBackgroundNight,
            )
        },
        start = {
            TextButton(
                onClick = onCancel,
                content = {
                    Text(
                        text = stringResource(R.string.action_cancel),
                        style = M360Theme.typography.label,
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .padding(horizontal = 8.dp),
                        color = M360Theme.colors.foregroundNeutralSubtle,
                    )
                },
            )
        },
        end = {
            AnimatedContent(
                targetState = onConfirmEnabled,
                transitionSpec = { fadeIn() togetherWith fadeOut() }
            ) { enabled ->
                TextButton(
                    enabled = enabled,
                    onClick = onConfirm,
                    content = {
                        val textStyle = M360Theme.typography.label
                        val textColor = if (enabled) {
                            // The enabled value here is the AnimatedContent state for this copy of
                            // the button. While the fade runs, the outgoing button keeps its old
                            // colour and enabled flag, and the incoming one shows the new state.
                            M360Theme.colors.foregroundNeutralBold
                        } else {
                            M360Theme.colors.foregroundNeutralDisabled
                        }
                        Text(
                            text = stringResource(R.string.action_confirm),
                            style = textStyle,
                            modifier = Modifier
                                .minimumInteractiveComponentSize()
                                .padding(horizontal = 8.dp),
                            color = textColor,
                        )
                    },
                )
            }
        },
    )
}

/**
 * A 32×4dp rounded bar centred across the full sheet width, with 8dp of space above and below. It
 * has no click or drag handling of its own.
 */
@Composable
fun ColumnScope.BottomSheetGrabber(
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth comes before the padding, so the handle is centred across the whole width of
    // the column.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 4dp corner radius is at least half of the 4dp height, so each short end is fully
        // rounded.
        Box(
            modifier = Modifier
                .size(width = 32.dp, height = 4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(M360Theme.colors.foregroundNeutralSubtle)
        )
    }
}

/**
 * PreviewLightDark renders this preview twice, once with the light theme and once with the dark
 * theme.
 */
@PreviewLightDark
@Composable
private fun BottomSheetHeaderPreview() {
    M360Theme {
        // spacedBy(16.dp) puts a fixed gap between the three headers, so each one's own padding
        // can be checked by eye.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .background(M360Theme.colors.backgroundSurfaceDefault),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The callbacks are no-op lambdas because the preview is not interactive.
            BottomSheetHeader(title = "Bottom Sheet Title", onDismiss = {})
            // Shows the enabled Confirm button in the bold colour.
            BottomSheetMenuHeader(
                title = "Menu Item",
                onConfirmEnabled = true,
                onCancel = {},
                onConfirm = {}
            )
            // Shows the disabled Confirm button, which uses the disabled colour and ignores taps.
            BottomSheetMenuHeader(
                title = "Menu Item",
                onConfirmEnabled = false,
                onCancel = {},
                onConfirm = {},
            )
        }
    }
}
