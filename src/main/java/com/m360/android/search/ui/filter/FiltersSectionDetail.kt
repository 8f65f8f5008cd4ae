/*
 * Renders the detail screen of one filter section: a header with a back button and an optional
 * action button, a search field bound to the section query, and a scrollable list of checkbox rows
 * for the visible items. All state comes from the FilterUiModel.SectionDetail passed in; nothing
 * is held locally, and user input is only reported through the callbacks. So the caller must
 * supply an updated model before a new query or selection is shown. The action button and every
 * row toggle clear focus before reporting, which takes focus away from the search field.
 */
package com.m360.android.search.ui.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.twotone.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.SearchField
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.search.ui.filter.FilterUiModel

@Composable
fun FiltersSectionDetail(
    model: FilterUiModel.SectionDetail,
    onBack: () -> Unit,
    onAction: (List<String>) -> Unit,
    onFilterSelected: (String, Boolean) -> Unit,
    onFilterSearchQuery: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        // Remembered so the same FocusRequester survives recomposition; it is only handed to
        // SearchField, and nothing here requests focus with it.
        val requester = remember { FocusRequester() }

        SectionHeader(
            title = model.title,
            action = model.action,
            onBack = onBack,
            onAction = { onAction(model.visible.map { it.id }) },
        )

        // Clearing sends an empty query through the same callback used for typing. The
        // search-button callback is empty, so submitting from the keyboard has no effect on this
        // screen.
        SearchField(
            focusRequester = requester,
            query = model.query,
            onClear = { onFilterSearchQuery("") },
            onSearchButtonClicked = { },
            onSearchQueryChanged = onFilterSearchQuery,
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        )

        // SectionFilters is a ColumnScope extension and applies weight(1f), so it must be called
        // inside this Column. There it takes whatever height is left below the header and the
        // search field.
        SectionFilters(
            filters = model.visible,
            onFilterSelected = onFilterSelected,
        )
    }
}

@Composable
private fun SectionHeader(
    title: String,
    action: String?,
    onBack: () -> Unit,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title goes in the center slot, the back button in the start slot, and the action button,
    // if any, in the end slot. The fixed 32.dp height keeps the bar compact.
    TopBar(
        modifier = modifier
            .padding(end = 8.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(32.dp),
        center = {
            Text(
                text = title,
                color = M360Theme.colors.informal,
                style = M360Theme.typography.smallTitle,
            )
        },
        start = {
            IconButton(
                onClick = onBack,
                modifier = Modifier.accessibilityId("back"),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.TwoTone.ArrowBack,
                    contentDescription = null,
                    tint = M360Theme.colors.foregroundNeutralRegular,
                )
            }
        },
        end = {
            val manager = LocalFocusManager.current
            if (action != null) {
                // Only shown when action is non-null; otherwise the end slot stays empty. The
                // click clears focus before calling onAction, so the search field is no longer
                // focused when the action runs.
                TextButton(
                    onClick = {
                        manager.clearFocus()
                        onAction()
                    },
                    modifier = Modifier.accessibilityId("actionButton"),
                ) {
                    Text(
                        text = action,
                        color = M360Theme.colors.foregroundNeutralRegular,
                        style = M360Theme.typography.bodyBold,
                    )
                }
            }
        },
    )
}

@Composable
private fun ColumnScope.SectionFilters(
    filters: List<FilterUiModel.Item>,
    onFilterSelected: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The verticalScroll wraps a plain Column, so every item in filters is composed at once rather
    // than lazily.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .weight(1f),
    ) {
        val manager = LocalFocusManager.current

        // The whole row is the toggle target. onValueChange receives the opposite of
        // filter.isSelected, so tapping an unchecked "ux" row calls onFilterSelected("ux", true).
        // The displayed state only changes once the model comes back with isSelected updated.
        filters.forEach { filter ->
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .accessibilityId(filter.id)
                    .fillMaxWidth()
                    .toggleable(
                        value = filter.isSelected,
                        role = Role.Checkbox,
                        onValueChange = {
                            manager.clearFocus()
                            onFilterSelected(filter.id, it)
                        },
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole row is toggleable, so the checkbox only displays the state
                Checkbox(checked = filter.isSelected, onCheckedChange = null)

                Text(
                    text = filter.name,
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = M360Theme.colors.foregroundNeutralRegular,
                    style = M360Theme.typography.bodyRegular,
                )
            }
        }
    }
}

/**
 * Builds a sample section with "design" selected and the other two items left at their default
 * state. The query is empty and visible is the same list as filters, so all three rows appear.
 */
internal fun getSectionDetailPreviewModel(): FilterUiModel.SectionDetail {
    val filters = listOf(
        FilterUiModel.Item("design", "Design", true),
        FilterUiModel.Item("management", "Management"),
        FilterUiModel.Item("ux", "User Experience"),
    )

    return FilterUiModel.SectionDetail(
        id = "tags",
        title = "Tags",
        action = "Select all",
        query = "",
        filters = filters,
        visible = filters,
    )
}

/**
 * Wrapped in M360Theme because the composables read M360Theme colors and typography. All callbacks
 * are no-ops, so taps in the preview change nothing.
 */
@Preview
@Composable
fun FiltersSectionDetailPreview() {
    M360Theme {
        FiltersSectionDetail(
            model = getSectionDetailPreviewModel(),
            onBack = { },
            onAction = { },
            onFilterSelected = { _, _ -> },
            onFilterSearchQuery = { },
        )
    }
}
