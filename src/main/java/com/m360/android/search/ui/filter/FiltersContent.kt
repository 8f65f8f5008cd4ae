/*
 * Draws the search filter screen with Compose: a fixed header with a cancel button, a scrolling
 * middle part and a fixed footer with reset and apply buttons. The middle part shows group chips
 * (only when groups is non-null), then type chips, then one tappable row per section, with
 * dividers between. FiltersContent keeps no state of its own: it renders whatever
 * FilterUiModel.Content it is given and passes each tap upward as an id string or a plain
 * callback, so a chip only changes look when the caller supplies a new model. The scroll state is
 * passed in by the caller, and the preview renders the screen inside M360Theme with sample data.
 */
package com.m360.android.search.ui.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.autoMirrored
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.search.R
import com.m360.mobile.search.ui.filter.FilterUiModel

/**
 * Entry point of the screen; chip and section taps report the tapped item's or section's id, while
 * cancel, apply and reset carry no data.
 */
@Composable
internal fun FiltersContent(
    content: FilterUiModel.Content,
    onCancel: () -> Unit,
    onGroupSelected: (String) -> Unit,
    onTypeSelected: (String) -> Unit,
    onSectionSelected: (String) -> Unit,
    onApply: () -> Unit,
    onReset: () -> Unit,
    contentScrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // The middle column takes all leftover height through its weight, so with SpaceBetween the
    // header stays at the top and the buttons stay at the bottom even when the filter list is
    // short.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        FiltersContentHeader(
            onCancel = onCancel,
        )

        // weight(1F) limits this column to the height left between header and footer, which gives
        // verticalScroll a bounded viewport; long filter lists scroll here instead of pushing the
        // buttons off screen.
        Column(
            modifier = Modifier
                .verticalScroll(contentScrollState)
                .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null groups list drops the whole groups block, title included; an empty non-null
            // list still shows the title above an empty chip row.
            content.groups?.let { groups ->
                FiltersGroupsRow(
                    items = groups,
                    onGroupSelected = onGroupSelected,
                )
            }

            // Types have no null check, so their title and chip row are always drawn, followed by
            // one divider that separates them from the sections.
            FiltersTypesRow(
                items = content.types,
                onTypeSelected = onTypeSelected,
            )

            FiltersSeparator()

            // Each section row is followed by its own divider, so the last section also has a line
            // under it.
            content.sections.forEach { section ->
                FiltersSectionRow(
                    section = section,
                    onSectionSelected = onSectionSelected,
                )
                FiltersSeparator()
            }

            // Leaves a 16dp gap after the last divider when the list is scrolled to its end.
            Spacer(Modifier.height(16.dp))
        }

        // The padding comes before height, so the 48dp is the button area itself and the row takes
        // 72dp in total with the 24dp bottom padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .padding(horizontal = 16.dp)
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons have weight 1, so they split the width equally; on a 360dp wide row,
            // 360 minus 32 of padding minus the 8dp spacer leaves 320, which gives each button
            // 160dp.
            M360Button(
                onClick = onReset,
                text = stringResource(R.string.search_filters_action_reset),
                style = M360ButtonStyle.Tertiary,
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight()
                    .accessibilityId("reset"),
            )

            Spacer(Modifier.width(8.dp))

            M360Button(
                onClick = onApply,
                text = stringResource(R.string.search_filters_action_apply),
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight()
                    .accessibilityId("apply"),
            )
        }
    }
}

/**
 * Passes two slots to TopBar by position: a lambda with the title text, then a lambda with the
 * cancel button.
 */
@Composable
private fun FiltersContentHeader(
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because the padding comes before height, the bar keeps a 32dp content height with 16dp of
    // space below it and 8dp at its start.
    TopBar(
        modifier
            .padding(start = 8.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(32.dp),
        {
            Text(
                text = stringResource(R.string.search_filters_title),
            )
        },
        {
            TextButton(
                onClick = onCancel,
                modifier = Modifier
                    .accessibilityId("cancel"),
            ) {
                Icon(
                    painter = painterResource(R.drawable.cross_search),
                    contentDescription = "",
                    tint = M360Theme.colors.foregroundNeutralBold,
                )
            }
        },
    )
}

/**
 * As a ColumnScope extension it can only be called inside a Column, and it emits the title and the
 * chip flow straight into that column as two siblings.
 */
@Composable
private fun ColumnScope.FiltersGroupsRow(
    items: List<FilterUiModel.Item>,
    onGroupSelected: (String) -> Unit,
) {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.search_filters_groups_title),
        color = M360Theme.colors.foregroundNeutralBold,
        style = M360Theme.typography.bodyBold,
    )

    // FlowRow wraps chips onto further lines once the width runs out, keeping an 8dp gap both
    // between chips and between lines.
    FlowRow(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each chip reports its own id through onGroupSelected; the same callback serves every
        // chip in the row.
        items.forEach { item ->
            FilterChip(
                item = item,
                onSelected = onGroupSelected,
            )
        }
    }
}

/**
 * Uses the same layout as the groups row, with the types title and onTypeSelected instead.
 */
@Composable
private fun ColumnScope.FiltersTypesRow(
    items: List<FilterUiModel.Item>,
    onTypeSelected: (String) -> Unit,
) {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.search_filters_types_title),
        color = M360Theme.colors.foregroundNeutralBold,
        style = M360Theme.typography.bodyBold,
    )

    FlowRow(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach { item ->
            FilterChip(
                item = item,
                onSelected = onTypeSelected,
            )
        }
    }
}

/**
 * Shows only the section's title and preview text with a chevron, not its filters list; a tap
 * hands section.id to onSectionSelected.
 */
@Composable
private fun FiltersSectionRow(
    section: FilterUiModel.Content.Section,
    onSectionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the whole 72dp-high, full-width row responds to touch,
    // including the 16dp side insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable { onSectionSelected(section.id) }
            .padding(horizontal = 16.dp)
            .accessibilityId(section.id),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = section.title,
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.bodyBold,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.padding(end = 8.dp),
                text = section.preview,
                color = M360Theme.colors.foregroundNeutralSubtle,
                style = M360Theme.typography.mediumCaptionRegular,
            )
            // The left chevron turned around to point forward
            Icon(
                painter = painterResource(R.drawable.chevron_left_search),
                contentDescription = null,
                modifier = Modifier
                    .rotate(180F)
                    .autoMirrored(),
                tint = M360Theme.colors.onBackgroundSilver,
            )
        }
    }
}

/**
 * The 16dp horizontal inset lines each divider up with the padded text and chips above it.
 */
@Composable
private fun FiltersSeparator(
    modifier: Modifier = Modifier,
) {
    Divider(
        modifier = modifier
            .padding(horizontal = 16.dp),
        color = M360Theme.colors.borderRegular,
    )
}

/**
 * isSelected switches three values together: a selected chip gets the highlight background, no
 * border and reverse text colour, and an unselected one gets the default outlined colours, a 1dp
 * border and bold neutral text.
 */
@Composable
private fun FilterChip(
    item: FilterUiModel.Item,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val chipColors = if (item.isSelected) {
        ChipDefaults.outlinedChipColors(
            backgroundColor = M360Theme.colors.highlight,
        )
    } else {
        ChipDefaults.outlinedChipColors()
    }
    // A selected chip gets a null border, so only its filled background sets it apart.
    val borderStroke = if (item.isSelected) {
        null
    } else {
        BorderStroke(width = 1.dp, color = M360Theme.colors.borderRegular)
    }
    val textColor = if (item.isSelected) {
        M360Theme.colors.foregroundReverse
    } else {
        M360Theme.colors.foregroundNeutralBold
    }
    // Clicking reports item.id whether or not the chip is already selected, so whether a second
    // tap deselects is decided by whoever handles onSelected.
    Chip(
        onClick = { onSelected(item.id) },
        modifier = modifier
            .height(32.dp)
            .accessibilityId(item.id),
        border = borderStroke,
        colors = chipColors,
    ) {
        Text(
            text = item.name,
            color = textColor,
            style = M360Theme.typography.label,
        )
    }
}

/**
 * Renders the full screen with no-op callbacks and a fresh scroll state, so the preview only shows
 * layout and does not react to taps.
 */
@Preview
@Composable
fun FiltersPreview() {
    M360Theme {
        FiltersContent(
            content = getPreviewModel(),
            onCancel = {},
            onGroupSelected = {},
            onTypeSelected = {},
            onSectionSelected = {},
            onApply = {},
            onReset = {},
            contentScrollState = rememberScrollState(),
            modifier = Modifier.background(M360Theme.colors.backgroundSilverLow),
        )
    }
}

/**
 * Builds sample content in which groups, types and sections are all non-null and non-empty, so
 * every block of the screen appears; the last section has an empty filters list, which the section
 * row never reads anyway.
 */
internal fun getPreviewModel(): FilterUiModel.Content {
    return FilterUiModel.Content(
        groups = listOf(
            FilterUiModel.Item("all_groups", "All groups"),
            FilterUiModel.Item("product_design", "Product Design", true),
        ),
        types = listOf(
            FilterUiModel.Item("all", "All", true),
            FilterUiModel.Item("paths", "Paths"),
            FilterUiModel.Item("courses", "Courses"),
            FilterUiModel.Item("classrooms", "Classrooms"),
            FilterUiModel.Item("activities", "Activities"),
        ),
        sections = listOf(
            FilterUiModel.Content.Section(
                id = "tags",
                title = "Tags",
                preview = "2+ tags",
                filters = listOf(
                    FilterUiModel.Item("design", "Design", true),
                    FilterUiModel.Item("management", "Management"),
                    FilterUiModel.Item("ux", "User Experience"),
                ),
            ),
            FilterUiModel.Content.Section(
                id = "languages",
                title = "Languages",
                preview = "",
                filters = listOf(
                    FilterUiModel.Item("fr", "French", true),
                    FilterUiModel.Item("en", "English"),
                ),
            ),
            FilterUiModel.Content.Section(
                id = "providers",
                title = "Source providers",
                preview = "",
                filters = listOf(),
            ),
        ),
    )
}
