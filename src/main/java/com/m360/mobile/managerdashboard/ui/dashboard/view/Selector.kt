/*
 * Draws a two-option segmented selector whose left half opens trainings and whose right half opens
 * the team view. The caller owns the selection through isEndSelected and changes it in response to
 * onStart or onEnd. A white highlight is animated under the labels to the selected half. Each
 * label only reports a click when it would change the selection, so tapping the side already
 * selected does nothing.
 */
package com.m360.mobile.managerdashboard.ui.dashboard.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R
import com.m360.android.util.extensions.accessibilityId
import kotlin.math.roundToInt

@Composable
fun Selector(
    onStart: () -> Unit,
    onEnd: () -> Unit,
    isEndSelected: Boolean = false,
    enabled: Boolean = true,
) {
    // Exposes the current side in the container's accessibility id, giving selectorStartSelected
    // or selectorEndSelected.
    val accessibilitySuffix = if (isEndSelected) "End" else "Start"
    BoxWithConstraints(
        modifier = Modifier
            .widthIn(max = LocalMaxElementWidth.current)
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(M360Theme.colors.backgroundSurfaceSubtle)
            .accessibilityId("selector${accessibilitySuffix}Selected"),
    ) {
        // Animates between 0 for start and 1 for end over 300 ms, so recompositions mid-animation
        // continue from the current position instead of jumping.
        val selectedOffset by animateFloatAsState(
            targetValue = if (isEndSelected) 1f else 0f,
            animationSpec = tween(300, easing = FastOutSlowInEasing),
        )

        // Min intrinsic height sizes this box to the row of labels, so the highlight's
        // fillMaxHeight matches the text height rather than taking the full available height; the
        // highlight is declared first so it draws behind the labels.
        Box(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            // Highlight sliding between the two halves as the selection changes
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.5f)
                    .offset {
                        // Shifts by half the container's width scaled by the animation value; for
                        // example with maxWidth 720 px and selectedOffset 1, x is 360 px, which
                        // places the half-width highlight over the right label, while 0.5
                        // mid-animation gives 180 px.
                        IntOffset(
                            x = (this@BoxWithConstraints.maxWidth.toPx() * selectedOffset / 2).roundToInt(),
                            y = 0
                        )
                    }
                    .padding(2.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(6.dp),
                    )
                    .clip(RoundedCornerShape(6.dp))
                    .background(M360Theme.colors.backgroundSurfaceDefault),
            )
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only forwards the click when the end is currently selected, so a tap on the
                // active start label is ignored.
                SelectorButton(
                    text = stringResource(R.string.dashboard_selector_trainings),
                    id = "selectorTrainings",
                    enabled = enabled,
                    onClick = {
                        if (isEndSelected) onStart()
                    }
                )
                // Only forwards the click when the start is currently selected.
                SelectorButton(
                    text = stringResource(R.string.dashboard_selector_team),
                    id = "selectorTeam",
                    enabled = enabled,
                    onClick = {
                        if (!isEndSelected) onEnd()
                    }
                )
            }
        }
    }
}

@Composable
private fun RowScope.SelectorButton(
    text: String,
    id: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Equal weight splits the row into two halves, keeping each label aligned with the half-width
    // highlight; the radio role and click label describe the option to screen readers.
    Text(
        text = text,
        color = M360Theme.colors.foregroundNeutralActive,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.label,
        modifier = Modifier
            .weight(1f)
            .clickable(
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
                onClickLabel = stringResource(R.string.action_show_selector_format, text)
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .accessibilityId(id)
    )
}

@Composable
private fun SelectorPreview() {
    M360Theme {
        // Uses the defaults, so start is selected and enabled, with callbacks that do nothing.
        Selector({}, {})
    }
}
