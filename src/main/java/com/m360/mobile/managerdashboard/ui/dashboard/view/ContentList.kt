/*
 * Shows dashboard items in an adaptive staggered grid. A search field can sit at the top, and a
 * placeholder appears when there are no items. Padding combines the safe-drawing insets with a
 * 16dp margin. The search text lives in local state and each change is passed to the caller. The
 * grid's content lambda is remembered against its inputs, so it is rebuilt only when one of them
 * changes.
 */
package com.m360.mobile.managerdashboard.ui.dashboard.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.SearchField
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.managerdashboard.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.item.DashboardListItem
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel

import java.util.UUID

/**
 * Passing a non-null onSearchQuery adds a search field as the first grid item. Filtering is left
 * to the caller, which is expected to pass back a new items list. onItem is handed unchanged to
 * every row.
 */
@Composable
fun ContentList(
    items: List<DashboardListItemUiModel>,
    onItem: (String) -> Unit,
    modifier: Modifier = Modifier,
    onSearchQuery: ((String) -> Unit)? = null,
    extraContentPadding: Dp = 0.dp,
    state: LazyStaggeredGridState = rememberLazyStaggeredGridState(),
) {
    val maxElementWidth = LocalMaxElementWidth.current
    val layoutDirection = LocalLayoutDirection.current
    val insetPadding = WindowInsets.safeDrawing.asPaddingValues()
    // Only the bottom, start and end insets are applied; the top inset is ignored. For example, a
    // 24dp start inset gives 40dp of start padding, and extraContentPadding of 56dp gives a top of
    // 72dp.
    val contentPadding = with(insetPadding) {
        val bottom = calculateBottomPadding() + 16.dp
        val start = calculateStartPadding(layoutDirection) + 16.dp
        val end = calculateEndPadding(layoutDirection) + 16.dp
        PaddingValues(
            start = start,
            top = 16.dp + extraContentPadding,
            end = end,
            bottom = bottom,
        )
    }

    val searchFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Kept locally so both the field and the empty-state title can show the current query. It
    // survives recomposition but is not reset when items change.
    var searchQuery by remember { mutableStateOf("") }

    // searchQuery is not a key because it is read through its state object inside the item
    // composables, so typing recomposes those items without rebuilding this lambda.
    val content: LazyStaggeredGridScope.() -> Unit = remember(
        items, onItem, onSearchQuery, extraContentPadding, maxElementWidth, focusManager,
    ) {
        {
            if (onSearchQuery != null) item {
                // Clearing empties the local text, reports an empty query to the caller and then
                // drops focus, which hides the keyboard.
                val onSearchClear = remember(onSearchQuery, focusManager) {
                    {
                        searchQuery = ""
                        onSearchQuery("")
                        focusManager.clearFocus()
                    }
                }
                // The query has already been sent on every keystroke, so the search button only
                // dismisses focus.
                val onClearFocus = remember(focusManager) {
                    { _: String -> focusManager.clearFocus() }
                }
                // Each change updates the field and immediately reports the text to the caller,
                // with no debounce.
                val onQueryChange = remember(onSearchQuery) {
                    { query: String ->
                        searchQuery = query
                        onSearchQuery(query)
                    }
                }
                SearchField(
                    focusRequester = searchFocusRequester,
                    query = searchQuery,
                    onClear = onSearchClear,
                    onSearchButtonClicked = onClearFocus,
                    onSearchQueryChanged = onQueryChange,
                    modifier = Modifier,
                    backgroundColor = Color.White,
                )
            }

            // The placeholder shows below the search field whenever the list is empty, even before
            // any search. In that case the title is formatted with an empty query.
            if (items.isEmpty()) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        PlaceholderView(
                            title = stringResource(
                                R.string.dashboard_empty_search_title,
                                searchQuery,
                            ),
                            description = stringResource(R.string.dashboard_empty_search_description),
                            icon = R.drawable.ic_search,
                            modifier = Modifier
                                .widthIn(max = maxElementWidth)
                                .heightIn(max = 280.dp)
                                .padding(top = if (extraContentPadding > 0.dp) 16.dp else 48.dp),
                        )
                    }
                }
            }

            // Rows are addressed by index with no keys, so each row's identity follows its
            // position and not its model.
            items(items.size) { index ->
                Box(
                    modifier = Modifier
                        .widthIn(max = maxElementWidth)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    DashboardListItem(
                        model = items[index],
                        onItem = onItem,
                        modifier = Modifier.widthIn(max = maxElementWidth),
                    )
                }
            }
        }
    }

    // Adaptive cells fit as many columns of at least 360dp as the width allows, with 8dp between
    // them. For example, 768dp of available width gives (768+8)/(360+8), which is about 2.1, so 2
    // columns. Anything under 728dp gives a single column.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Adaptive(minSize = 360.dp),
        modifier = modifier
            .background(M360Theme.colors.backgroundSurfaceSubtle)
            .fillMaxSize(),
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalItemSpacing = 8.dp,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * The preview builds five content items with random ids and an avatar image over an empty media
 * id. With no onSearchQuery, no search field is shown.
 */
@Composable
private fun ContentListPreview() {
    M360Theme {
        Column {
            ContentList(
                items = buildList {
                    repeat(5) {
                        add(
                            DashboardListItemUiModel.Content(
                                id = UUID.randomUUID().toString(),
                                title = "Generic displayed name",
                                image = DashboardListItemUiModel.Content.Image.Avatar(
                                    MediaContent(Id<Any>(""), null, null)
                                ),
                                content = emptyList(),
                                tags = emptyList(),
                            ),
                        )
                    }
                },
                onItem = {},
            )
        }
    }
}
