/*
 * Provides two Compose pieces for search: a lazy list of quick-search suggestions and a centred
 * spinner row. The suggestions list takes everything from the QuickSearch content it is given. It
 * reports taps only through onSearchResultSelected, passing the item's navigation value, and keeps
 * no state beyond its scroll position.
 */
package com.m360.android.search.ui.main.view.searchViews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.search.ui.main.SearchResultNavigation
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * The suggestions shown while typing: one row per result, its title and its type, opening the
 * result when tapped.
 */
@Composable
fun QuickSearchResultsListView(
    content: SearchUiModel.Content.QuickSearch,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hide keyboard on scroll, as the full search list does
    val focusManager = LocalFocusManager.current
    // The list state is remembered, so the scroll position survives recomposition. It is the same
    // object handed to LazyColumn below, which is what lets the scroll flag be read here.
    val scrollState = rememberLazyListState()
    // Reading isScrollInProgress during composition makes this composable recompose when scrolling
    // starts and when it stops. clearFocus runs only on a composition that sees the flag as true.
    if (scrollState.isScrollInProgress) focusManager.clearFocus()

    LazyColumn(modifier = modifier.fillMaxSize(), state = scrollState) {
        // No key is passed, so items are identified by their position. An empty results list
        // leaves the column blank.
        items(content.results) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSearchResultSelected(item.navigation) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width the type label leaves. A long title is
                // therefore cut to one line with an ellipsis, while the type text keeps its full
                // width.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    style = M360Theme.typography.bodyRegular,
                    color = M360Theme.colors.foregroundNeutralDefault,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = item.type,
                    style = M360Theme.typography.smallCaption,
                    color = M360Theme.colors.foregroundNeutralSubtle,
                )
            }
        }
    }
}

/**
 * The row at the end of the full search list while its next page loads.
 */
@Composable
fun LoadingRow(modifier: Modifier = Modifier) {
    // The Box fills the width and adds 16dp of padding on every side, so the spinner is centred
    // with at least 16dp of space around it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
