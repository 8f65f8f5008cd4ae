/*
 * A two-option toggle in which a highlighted pill slides behind whichever of two equal-width text
 * buttons is selected. Selector holds no selection state: the caller passes isEndSelected and must
 * flip it from the onStart and onEnd callbacks. The selection drives an animated 0-to-1 fraction,
 * and the pill is shifted right by that fraction of half the container width. Each SelectorButton
 * reports taps only on the option that is not already selected.
 */
package com.m360.android.design.compose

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import kotlin.math.roundToInt

@Composable
fun Selector(
    onStart: () -> Unit,
    onEnd: () -> Unit,
    startTitle: String,
    endTitle: String,
    modifier: Modifier = Modifier,
    isEndSelected: Boolean = false,
    enabled: Boolean = true,
) {
    // BoxWithConstraints exposes maxWidth to the offset lambda below. Because the padding comes
    // earlier in the chain, that width already excludes the 16dp horizontal padding. The
    // accessibility id changes with the selection so tests can read the current state.
    BoxWithConstraints(
        modifier = modifier
            .widthIn(max = LocalMaxElementWidth.current)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(M360Theme.colors.backgroundSurfaceSubtle)
            .accessibilityId("selector${if (isEndSelected) "End" else "Start"}Selected"),
    ) {
        // When isEndSelected changes, the fraction moves between 0 and 1 over 300ms, so the pill
        // glides instead of jumping.
        val offset by animateFloatAsState(
            if (isEndSelected) 1f else 0f,
            tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing,
            )
        )

        // Minimum intrinsic height sizes this box to the Row's text, so the pill's fillMaxHeight
        // matches the buttons instead of stretching to the available height.
        Box(modifier = Modifier.height(IntrinsicSize.Min)) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(.5f)
                    .offset {
                        // The lambda runs at placement and reads the animated value there. For
                        // example, a 328dp width at density 2 is 656px, so a fraction of 1 gives x
                        // = 328px and the pill moves by exactly its own half width. A fraction of
                        // 0.5 mid-animation gives 164px.
                        val width = this@BoxWithConstraints.maxWidth
                        IntOffset(
                            x = (width.toPx() * offset / 2).roundToInt(),
                            y = 0
                        )
                    }
                    .padding(2.dp)
                    .shadow(4.dp, RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .background(M360Theme.colors.backgroundSurfaceDefault),
            )

            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping the option that is already selected does nothing, so callers are only
                // notified of real changes.
                SelectorButton(
                    title = startTitle,
                    testTag = "selectorTrainings",
                    enabled = enabled,
                    onClick = {
                        if (isEndSelected) {
                            onStart()
                        }
                    },
                )
                SelectorButton(
                    title = endTitle,
                    testTag = "selectorTeam",
                    enabled = enabled,
                    onClick = {
                        if (!isEndSelected) {
                            onEnd()
                        }
                    },
                )
            }
        }
    }
}

/**
 * The weight of 1 splits the Row evenly, which keeps each button under the half-width pill. The
 * RadioButton role and the formatted click label describe the option to accessibility services.
 * The padding follows clickable, so the touch target includes it.
 */
@Composable
private fun RowScope.SelectorButton(
    title: String,
    testTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = title,
        modifier = Modifier
            .weight(1f)
            .clickable(
                enabled = enabled,
                role = Role.RadioButton,
                onClickLabel = stringResource(
                    R.string.action_show_selector_format,
                    title,
                ),
                onClick = onClick,
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .accessibilityId(testTag),
        color = M360Theme.colors.foregroundNeutralActive,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.label,
    )
}


@Suppress("unused")
@Preview(showBackground = true)
@Composable
private fun SelectorPreview() {
    // The preview shows the start option selected by default, with the theme supplying the colours
    // and typography.
    M360Theme {
        Selector(
            onStart = {},
            onEnd = {},
            startTitle = "Trainings",
            endTitle = "Team",
            enabled = true,
        )
    }
}
