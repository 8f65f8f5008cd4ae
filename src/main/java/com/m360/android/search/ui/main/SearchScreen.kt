/*
 * Renders the search screen as a Compose function that wraps a search-bar layout around a body
 * chosen from the current SearchUiModel content state. Caller callbacks carry query edits,
 * submits, clears, result taps, paging and retries back out. Filter and sort open dialog fragments
 * directly from here. Result taps are forwarded to the caller first and then reported to analytics
 * as quick or full search selections.
 */
package com.m360.android.search.ui.main

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.FragmentActivity
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.search.ui.filter.FilterDialogFragment
import com.m360.android.search.ui.main.view.searchViews.FullSearchResultsListView
import com.m360.android.search.ui.main.view.searchViews.QuickSearchResultsListView
import com.m360.android.search.ui.main.view.searchViews.SearchEmptyView
import com.m360.android.search.ui.main.view.searchViews.SearchErrorView
import com.m360.android.search.ui.main.view.searchViews.SearchLayout
import com.m360.android.search.ui.main.view.searchViews.SearchLoadingView
import com.m360.android.search.ui.sort.SortDialogFragment
import com.m360.mobile.search.ui.main.SearchAnalytics
import com.m360.mobile.search.ui.main.SearchResultNavigation
import com.m360.mobile.search.ui.main.SearchResultSectionType
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * The nullable onBack is handed to the layout as its onFocus handler, and source only feeds the
 * filter dialog.
 */
@Composable
fun SearchScreen(
    uiModel: SearchUiModel,
    onSearchQueryChanged: (String) -> Unit,
    onBack: (() -> Unit)?,
    onFullSearch: (String) -> Unit,
    onClearSearch: () -> Unit,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    onSeeMoreTapped: (SearchResultSectionType) -> Unit,
    onErrorBannerClosed: () -> Unit,
    onRetry: () -> Unit,
    onLoadNextPage: () -> Unit,
    source: String?,
    analytics: SearchAnalytics,
    modifier: Modifier = Modifier
) {
    // The cast requires the screen to be hosted in a FragmentActivity, since any other context
    // throws a ClassCastException; its supportFragmentManager shows both dialogs.
    val context = LocalContext.current as FragmentActivity
    // Focus is cleared on submit, filter and sort so the search field is no longer focused when
    // results or a dialog take over.
    val focusManager = LocalFocusManager.current
    // The accessibility id and status bar padding are added on top of the caller's modifier before
    // it reaches the layout.
    val modifierId = modifier.accessibilityId("search_bar").statusBarsPadding()

    // Submitting always runs the full search on the current query
    val onSubmit: (String) -> Unit = { onFullSearch(uiModel.query); focusManager.clearFocus() }
    // The filter dialog is built from the current query and source, and the tag names it in the
    // fragment manager.
    val onFilter: () -> Unit = {
        analytics.filterButtonTapped()
        focusManager.clearFocus()
        val fragment = FilterDialogFragment.newInstance(uiModel.query, source)
        fragment.show(context.supportFragmentManager, "FilterBottomSheet")
    }
    // The sort dialog starts from the sort currently held in the UI model.
    val onSort: () -> Unit = {
        focusManager.clearFocus()
        analytics.sortButtonTapped()
        val fragment = SortDialogFragment.newInstance(uiModel.sort)
        fragment.show(context.supportFragmentManager, "SortBottomSheet")
    }

    SearchLayout(
        uiModel = uiModel,
        onSearchQueryChanged = onSearchQueryChanged,
        onSearchButtonClicked = onSubmit,
        onFilter = onFilter,
        onSort = onSort,
        onFocus = onBack,
        onClear = onClearSearch,
        modifier = modifierId
    ) {
        // Each of the five content states maps to exactly one view; only Error and FullSearch
        // receive the retry callback, and Empty shows the query that found nothing.
        when (val content = uiModel.content) {
            is SearchUiModel.Content.Error -> SearchErrorView(uiModel = content.error, onRetry = onRetry)
            is SearchUiModel.Content.Empty -> SearchEmptyView(query = uiModel.query)
            is SearchUiModel.Content.Loading -> SearchLoadingView()
            is SearchUiModel.Content.QuickSearch -> QuickSearchResultsListView(
                content = content,
                onSearchResultSelected = {
                    onSearchResultSelected(it)
                    analytics.quickSearchResultSelected()
                }
            )

            is SearchUiModel.Content.FullSearch -> FullSearchResultsListView(
                model = content,
                onSearchResultSelected = {
                    onSearchResultSelected(it)
                    analytics.fullSearchResultSelected()
                },
                onSeeMoreClicked = onSeeMoreTapped,
                onErrorBannerClosed = onErrorBannerClosed,
                onRetry = onRetry,
                onLoadNextPage = onLoadNextPage
            )
        }
    }
}
