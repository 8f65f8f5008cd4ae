/*
 * Builds two list sections that share a title-and-badge header and an optional see-all link: a
 * horizontal carousel and a vertical stack. TrainingsSection keeps one LazyListState that drives
 * both the LazyRow and the previous and next PageButtons. Each button computes a target index from
 * the state when tapped and animates the scroll in a coroutine. The enabled flags are read from
 * the same state on each recomposition. VerticalTrainingsSection places its content straight into
 * the column, with no paging.
 */
package com.m360.android.design.compose.training

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import kotlinx.coroutines.launch

/**
 * The items shown in the row come from content, while models is read only for its size and last
 * index, so the paging math assumes both describe the same items.
 */
@Composable
public fun TrainingsSection(
    title: String,
    models: List<Any?>,
    badge: String?,
    onSeeAll: () -> Unit,
    seeAllText: String,
    showSeeAll: Boolean,
    modifier: Modifier = Modifier,
    content: LazyListScope.() -> Unit
) {
    Column(
        modifier = modifier.padding(top = 16.dp, bottom = 8.dp)
    ) {
        TitleBadgeRow(
            title = title,
            badge = badge
        )
        val state = rememberLazyListState()
        val coScope = rememberCoroutineScope()

        // The lambda is rebuilt only when the list state, models or coroutine scope change, so the
        // button does not get a new callback on every recomposition.
        val backPress: () -> Unit = remember(state, models, coScope) {
            {
                // When the second-to-last item is partially scrolled, step back from the last item
                val previousIndexOrZero =
                    if (state.firstVisibleItemIndex == models.lastIndex - 1 &&
                        state.firstVisibleItemScrollOffset > 0) {
                        // With 5 models (lastIndex 4), if item 3 is first and partly scrolled, the
                        // base becomes 4 and the target 3, which realigns item 3 instead of
                        // jumping to item 2.
                        models.lastIndex
                    } else {
                        // In all other cases the target is the item before the first visible one,
                        // for example 2 gives 1, and coercion keeps it at 0 when item 0 is first.
                        state.firstVisibleItemIndex
                    }.minus(1).coerceAtLeast(0)
                coScope.launch {
                    state.animateScrollToItem(previousIndexOrZero)
                }
            }
        }

        val nextPress: () -> Unit = remember(state, models, coScope) {
            {
                // With 5 models, a first visible index of 2 targets 3, and the result is capped at
                // models.size.
                val nextIndex = state.firstVisibleItemIndex.plus(1).coerceAtMost(models.size)
                coScope.launch {
                    state.animateScrollToItem(nextIndex)
                }
            }
        }

        // Either condition enables the back button, so a row scrolled partway into item 0 can
        // still go back.
        val isBackVisible = state.firstVisibleItemIndex > 0 ||
                state.canScrollBackward
        // With an empty list lastIndex is -1 and the fallback index is 0, so this comparison is
        // false and only canScrollForward can enable the button.
        val isNextVisible = (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) < models.lastIndex ||
                state.canScrollForward

        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 16.dp)
                .padding(top = 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showSeeAll) {
                LinkButton(
                    text = seeAllText,
                    accessibilityTag = "seeAllButton",
                    onClick = onSeeAll,
                )
            }
            // The weighted spacer pushes the page buttons to the end of the row, whether or not
            // the see-all link is shown.
            Spacer(Modifier.weight(1f))
            PageButton(
                onClick = backPress,
                enabled = isBackVisible,
                isPrevious = true
            )
            Spacer(Modifier.width(4.dp))
            PageButton(
                onClick = nextPress,
                enabled = isNextVisible
            )
        }
        Spacer(Modifier.height(8.dp))
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}

@Composable
private fun RowScope.PageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isPrevious: Boolean = false
) {
    // One chevron drawable serves both directions, and it is turned 180 degrees for the previous
    // button.
    val rotateModifier = if (isPrevious) Modifier.rotate(180f) else Modifier
    // A disabled button also blocks clicks through IconButton's enabled flag, so the colors only
    // show a state the button already enforces.
    val borderColor = if (enabled) {
        M360Theme.colors.borderNeutralDefault
    } else {
        M360Theme.colors.borderNeutralDisabled
    }
    val iconColor = if (enabled) {
        M360Theme.colors.foregroundNeutralDefault
    } else {
        M360Theme.colors.foregroundNeutralDisabled
    }
    IconButton(
        onClick = onClick,
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .size(40.dp)
            .align(Alignment.CenterVertically)
            .accessibilityId("pageButton".plus(if (isPrevious) "Previous" else "Next")),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_chevron),
            contentDescription = null,
            modifier = rotateModifier,
            tint = iconColor,
        )
    }
}

@Composable
public fun VerticalTrainingsSection(
    title: String,
    badge: String?,
    onSeeAll: () -> Unit,
    seeAllText: String,
    showSeeAll: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.padding(top = 16.dp, bottom = 8.dp)
    ) {
        TitleBadgeRow(
            title = title,
            badge = badge
        )
        // Here the see-all link sits alone under the header, with its own horizontal padding,
        // because there are no page buttons beside it.
        if (showSeeAll) {
            LinkButton(
                text = seeAllText,
                accessibilityTag = "seeAllButton",
                onClick = onSeeAll,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
        Spacer(Modifier.height(8.dp))
        content()
    }
}
