/*
 * SearchDetailLayout frames the screen with a top bar above the caller's content, and
 * SearchDetailListView fills it with one section's rows. While another page exists, the list asks
 * for it whenever it cannot scroll forward, and asks again after each page lands.
 */
package com.m360.android.search.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.Title
import com.m360.android.design.compose.TopBar
import com.m360.android.search.ui.main.view.searchViews.LoadingRow
import com.m360.android.search.ui.main.view.searchViews.SearchResultItemView
import com.m360.mobile.search.ui.detail.SearchDetailUiModel
import com.m360.mobile.search.ui.main.SearchResultNavigation
import com.m360.mobile.search.ui.main.SearchResultSectionType

/**
 * The search detail frame: a top bar with the section title and a back button, then the content.
 */
@Composable
fun SearchDetailLayout(
    onFinish: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        // statusBarsPadding keeps the bar below the status bar, and the content follows it in the
        // same Column.
        TopBar(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
            start = { BackButton(onBack = onFinish) },
            center = { Title(title = title, accessibilityId = "search_detail_title") },
        )
        content()
    }
}

/**
 * Every result of one section, one row each; reaching the end of the list asks for the next page
 * while there is one.
 */
@Composable
fun SearchDetailListView(
    uiModel: SearchDetailUiModel.Content,
    type: SearchResultSectionType,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    onLoadNextPage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = scrollState,
    ) {
        // Rows are keyed by position, because no key is given.
        items(uiModel.items) { item ->
            SearchResultItemView(model = item, onSearchResultSelected = onSearchResultSelected)
        }
        if (uiModel.hasNextPage) {
            // The loading row is the last item while hasNextPage holds; its String key cannot
            // clash with the rows' position keys.
            item(key = type.name) { LoadingRow() }
        }
    }
    // derivedStateOf reduces the scroll position to one Boolean, so only a switch between
    // scrollable and at-the-end reaches the effect.
    val hasReachedEnd by remember {
        derivedStateOf { !scrollState.canScrollForward }
    }
    // Also keyed on the item count, so a new page that still leaves the list at its end triggers
    // another request. For example, 5 rows that fit on screen ask at once, and 10 that still fit
    // ask again; once the rows overflow and the user is above the end, hasReachedEnd turns false
    // and requests stop.
    LaunchedEffect(hasReachedEnd, uiModel.hasNextPage, uiModel.items.size) {
        if (hasReachedEnd && uiModel.hasNextPage) onLoadNextPage()
    }
}
