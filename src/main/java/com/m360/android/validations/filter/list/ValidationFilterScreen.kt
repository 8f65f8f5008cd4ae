/*
 * Shows the validation filter and sort options as a modal bottom sheet in Jetpack Compose, picking
 * a loading, error or content body from the ui model it is given. The screen keeps no selection
 * state of its own: the current sort and the "mine" switch are read from the ui model, and each
 * user action goes out through a callback. The content body stacks a header with cancel, a row of
 * sort options, a list of filter cells led by the "mine" switch, and reset and apply buttons held
 * at the bottom. Two extension properties map each sorting value to a string resource and to a
 * fixed text id.
 */
package com.m360.android.validations.filter.list

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.validations.R
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListUiModel

/**
 * Share of the available height that the loading, error and content bodies all fill, so the sheet
 * keeps the same height when the body switches between states.
 */
private const val EXPANDED_FRACTION = 0.98f

/**
 * Wraps the whole filter UI in a modal bottom sheet and routes the ui model to one of three
 * bodies, passing each callback through unchanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValidationFilterScreen(
    uiModel: ValidationFilterListUiModel,
    onCancel: () -> Unit,
    onSortSelected: (ValidationSorting) -> Unit,
    onMineToggled: (isApplied: Boolean) -> Unit,
    onFilterClicked: (MultipleSelectionFilter.Type) -> Unit,
    onResetClicked: () -> Unit,
    onApplyClicked: () -> Unit,
    onRetry: () -> Unit,
) {
    // Starting at Expanded makes the sheet open fully as soon as the screen is composed, with no
    // slide up from a collapsed state.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
        )
    // Dismisses the screen once the sheet has been swiped away
    LaunchedEffect(key1 = modalBottomSheetState) {
        // snapshotFlow emits each new value of currentValue, so onCancel runs only when the state
        // actually becomes Hidden, not on every recomposition; keying the effect on the state
        // object keeps one collector for the life of that state.
        snapshotFlow { modalBottomSheetState.currentValue }
            .collect { if (it == ModalBottomSheetValue.Hidden) onCancel() }
    }

    // The layout's own body is an empty lambda and the scrim is transparent, so the sheet is the
    // only thing drawn, capped to the theme's maximum element width and kept below the status bar.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        modifier =
            Modifier
                .statusBarsPadding()
                .widthIn(max = LocalMaxElementWidth.current),
        sheetContent = {
            when (uiModel) {
                is ValidationFilterListUiModel.Content ->
                    ValidationFilterScreenContent(
                        content = uiModel,
                        onCancel = onCancel,
                        onApplyClicked = onApplyClicked,
                        onResetClicked = onResetClicked,
                        onSortSelected = onSortSelected,
                        onMineToggled = onMineToggled,
                        onFilterClicked = onFilterClicked,
                    )
                is ValidationFilterListUiModel.Error -> Error(onRetry)
                // Loading is matched without "is", so it is a single object, while Content and
                // Error are type checks; the when covers all three cases.
                ValidationFilterListUiModel.Loading -> Loading()
            }
        },
        sheetShape =
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        scrimColor = Color.Transparent,
    ) {}
}

/**
 * Centers the shared loading indicator inside a box the same size as the content body.
 */
@Composable
private fun Loading() {
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(EXPANDED_FRACTION),
        contentAlignment = Alignment.Center,
    ) {
        LoadingView()
    }
}

/**
 * Centers an error placeholder built from string resources; its action button calls onRetry, which
 * is the only way out of this state apart from dismissing the sheet.
 */
@Composable
private fun Error(onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(EXPANDED_FRACTION),
        contentAlignment = Alignment.Center,
    ) {
        ErrorPlaceholderView(
            uiModel =
                ErrorUiModel(
                    icon = R.drawable.ic_placeholder_no_content,
                    title = stringResource(R.string.error),
                    errorDescription = stringResource(R.string.error_failed_to_load_filters),
                    actionText = stringResource(R.string.try_again),
                ),
            onRetry = onRetry,
        )
    }
}

/**
 * Every callback defaults to a no-op so the preview can render the body from a ui model alone.
 */
@Composable
internal fun ValidationFilterScreenContent(
    content: ValidationFilterListUiModel.Content,
    onCancel: () -> Unit = {},
    onApplyClicked: () -> Unit = {},
    onResetClicked: () -> Unit = {},
    onSortSelected: (ValidationSorting) -> Unit = {},
    onMineToggled: (isApplied: Boolean) -> Unit = {},
    onFilterClicked: (MultipleSelectionFilter.Type) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(EXPANDED_FRACTION),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Header(onCancel = onCancel)
        Spacer(modifier = Modifier.height(24.dp))
        SortSelection(sorting = content.sorting, onSortSelected = onSortSelected)
        Spacer(modifier = Modifier.height(24.dp))
        Cells(
            showOnlyMine = content.showOnlyMine,
            list = content.availableFilters,
            onMineToggled = onMineToggled,
            onFilterClicked = onFilterClicked,
        )
        // The weighted spacer takes all height left inside the 98% column, which pushes the
        // buttons to the bottom of the sheet however few filter cells there are.
        Spacer(modifier = Modifier.weight(1f))
        Buttons(onReset = onResetClicked, onApply = onApplyClicked)
    }
}

/**
 * Declared on ColumnScope so the drag handle can be centered with align(CenterHorizontally) inside
 * the parent column.
 */
@Composable
private fun ColumnScope.Header(onCancel: () -> Unit) {
    // Draws the sheet's drag handle as a 36 by 5 dp rounded bar in the border color.
    Spacer(
        modifier =
            Modifier
                .height(5.dp)
                .width(36.dp)
                .background(
                    color = M360Theme.colors.borderRegular,
                    shape = RoundedCornerShape(3.dp),
                )
                .padding(vertical = 4.dp)
                .align(Alignment.CenterHorizontally),
    )
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // clickable comes before padding, so the 16 dp padding is part of the cancel tap target.
        Text(
            text = stringResource(R.string.cancel),
            modifier =
                Modifier.align(Alignment.TopStart).clickable(onClick = onCancel).padding(16.dp),
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.label,
        )
        // The title is centered over the full width, independent of the cancel text at the start.
        Text(
            text = stringResource(R.string.filter_title),
            modifier = Modifier.align(Alignment.Center),
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.smallTitle,
        )
    }
    Divider(modifier = Modifier.fillMaxWidth(), color = M360Theme.colors.borderRegular)
}

/**
 * Lists every ValidationSorting value in a horizontally scrolling row under the sort heading.
 */
@Composable
private fun SortSelection(
    sorting: ValidationSorting,
    onSortSelected: (ValidationSorting) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            stringResource(R.string.sort_title),
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.label,
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(
            modifier = Modifier.accessibilityId("sort_title"),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // entries is in declaration order and ordinal is each value's declaration index, so
            // the index passed for an item is its position in the same list.
            val entries = ValidationSorting.entries
            items(entries) { item ->
                SortSelectionItem(
                    index = item.ordinal,
                    items = entries,
                    validationSorting = sorting,
                    onSortSelected = onSortSelected,
                )
            }
        }
    }
}

/**
 * Builds the cell list: a divider on top, the "mine" switch row, then one row per available
 * filter; each Cell adds its own divider below, so every row ends up framed by dividers.
 */
@Composable
private fun Cells(
    showOnlyMine: Boolean,
    list: List<ValidationFilterListUiModel.Content.MultipleSelection>,
    onMineToggled: (isApplied: Boolean) -> Unit,
    onFilterClicked: (MultipleSelectionFilter.Type) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Divider(modifier = Modifier.fillMaxWidth(), color = M360Theme.colors.borderRegular)
        // The row tap and the switch both send the new value, not the current one: with
        // showOnlyMine false, tapping the row calls onMineToggled(true), and the switch reports
        // true as well.
        Cell(
            title = stringResource(R.string.mine_title),
            onClick = { onMineToggled(!showOnlyMine) },
            content = {
                Switch(checked = showOnlyMine, onCheckedChange = onMineToggled)
            },
            modifier = Modifier.accessibilityId("showMineSwitch"),
            verticalPadding = 8.dp,
        )

        // An empty list leaves only the "mine" row; each filter cell uses its type's enum name as
        // its accessibility id and sends its type when tapped.
        list.forEach {
            Cell(
                title = it.title,
                onClick = { onFilterClicked(it.id) },
                content = { TrailingIcon(it.numberSelectedString) },
                modifier = Modifier.accessibilityId(it.id.name),
            )
        }
    }
}

/**
 * Shows the filter's selection count text followed by a right arrow; the same text serves as the
 * arrow's content description.
 */
@Composable
private fun TrailingIcon(text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = text,
            color = M360Theme.colors.foregroundNeutralSubtle,
            style = M360Theme.typography.bodyRegular,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = text)
    }
}

/**
 * Shared row layout: title at the start, trailing content at the end, and a divider underneath,
 * with a configurable vertical padding that defaults to 16 dp.
 */
@Composable
private fun Cell(
    title: String,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 16.dp,
) {
    Column(modifier = modifier) {
        // clickable is applied before the vertical padding, so the whole padded row responds to
        // taps.
        Row(
            modifier =
                Modifier.fillMaxWidth().clickable { onClick() }
                    .padding(vertical = verticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = M360Theme.colors.foregroundNeutralBold,
                style = M360Theme.typography.label,
            )
            // The weighted spacer fills the gap between title and trailing content, pinning the
            // content to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            content()
        }
        Divider(modifier = Modifier.fillMaxWidth(), color = M360Theme.colors.borderRegular)
    }
}

/**
 * Equal weights split the width evenly between reset and apply; padding after weight keeps a 16 dp
 * margin on each side of each button.
 */
@Composable
private fun Buttons(
    onReset: () -> Unit,
    onApply: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        M360Button(
            onClick = onReset,
            text = stringResource(R.string.reset_action),
            style = M360ButtonStyle.Tertiary,
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp).accessibilityId("reset"),
        )
        M360Button(
            onClick = onApply,
            text = stringResource(R.string.apply_action),
            style = M360ButtonStyle.Primary,
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp).accessibilityId("apply"),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ValidationFilterScreenPreview() {
    M360Theme {
        ValidationFilterScreenPreviewContent()
    }
}

@get:StringRes
internal val ValidationSorting.label
    get() =
        when (this) {
            ValidationSorting.Newest -> R.string.sort_newest
            ValidationSorting.Session -> R.string.sort_session
            ValidationSorting.Oldest -> R.string.sort_oldest
        }

/**
 * Gives each sorting value a fixed lowercase text id, independent of localized labels; like label,
 * the when must cover every value.
 */
internal val ValidationSorting.id
    get() =
        when (this) {
            ValidationSorting.Newest -> "newest"
            ValidationSorting.Session -> "session"
            ValidationSorting.Oldest -> "oldest"
        }

/**
 * The filter sheet as it opens: newest first, all learners, no filter available.
 */
@Composable
private fun ValidationFilterScreenPreviewContent() {
    // Uses only the required ui model and keeps the default no-op callbacks.
    ValidationFilterScreenContent(
        content = ValidationFilterListUiModel.Content(
            sorting = ValidationSorting.Newest,
            showOnlyMine = false,
            availableFilters = emptyList(),
        ),
    )
}
