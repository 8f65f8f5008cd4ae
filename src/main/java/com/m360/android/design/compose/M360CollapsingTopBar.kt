/*
 * Builds a top bar whose height comes from a TopBarState value in pixels, converted to dp. The bar
 * holds a back button at the start, caller actions pinned to the top end, and free content layered
 * in the same box. A companion title composable slides sideways as a progress value changes, and
 * an extension reports whether a lazy list or scroll state sits at its start.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun M360CollapsingTopBar(
    topBarState: TopBarState,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Only the bottom corners are rounded, and the same shape goes to both shadow and background
    // so the shadow follows the rounded outline.
    val shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
    // Shadow and background come before statusBarsPadding, so they also cover the inset area.
    // Padding precedes height, so the total height is the state height plus the status bar inset.
    // At density 2, a state height of 168 px gives 84 dp below the inset.
    Box(
        modifier
            .shadow(10.dp, shape = shape)
            .background(M360Theme.colors.backgroundWhite, shape = shape)
            .statusBarsPadding()
            .height(with(LocalDensity.current) { topBarState.height.toDp() })
    ) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.autoMirrored(),
                tint = M360Theme.colors.onBackgroundSilver
            )
        }

        // Actions get their own box aligned TopEnd so they sit opposite the back button.
        Box(
            Modifier.align(Alignment.TopEnd)
        ) {
            actions()
        }
        // Content is called last, so it draws above the button and actions, and it can align
        // itself anywhere in the full bar.
        content()
    }
}

@Composable
fun M360CollapsingTopBarTitle(title: String, progress: Float, modifier: Modifier = Modifier, maxOffset: Dp = 32.dp) {
    // The horizontal shift grows linearly with progress and is not clamped here. With the default
    // 32 dp, progress 0.5 moves the title 16 dp to the right.
    Text(
        text = title,
        color = M360Theme.colors.onBackgroundNight,
        style = M360Theme.typography.smallTitle,
        modifier = modifier
            .padding(bottom = 16.dp, start = 16.dp)
            .offset(x = maxOffset * progress)
    )
}

/**
 * Checks if the scrollable state is at the top.
 *
 * @return True if the scrollable state is at the top; false otherwise.
 * @throws NotImplementedError if the state is neither a [LazyListState] nor a [ScrollState].
 */
internal fun ScrollableState.isAtTop(): Boolean =
    when (this) {
        is LazyListState -> firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
        is ScrollState -> value == 0
        else -> throw NotImplementedError("M360CollapsingTopBar currently support only LazyList or Scrollable Column")
    }
