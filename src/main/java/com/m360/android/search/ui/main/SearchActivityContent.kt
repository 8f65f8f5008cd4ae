package com.m360.android.search.ui.main

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

class SearchActivityContent(
    private val activity: SearchActivity,
) {
    @Composable
    fun Content() {
        // State is collected only while the activity's lifecycle is at least started, so screen
        // updates pause in the background and resume on return.
        val presenter = activity.presenter.uiModel.collectAsStateWithLifecycle()

        // Every callback routes to the presenter except close, which finishes the activity
        // directly without the presenter seeing it.
        SearchScreen(
            uiModel = presenter.value,
            onTextChanged = activity.presenter::onTextChanged,
            onCloseClick = activity::finish,
            onFullSearch = activity.presenter::onFullSearch,
            onClearSearch = activity.presenter::onClearSearch,
            onSearchResultSelected = activity.presenter::onSearchResultSelected,
            onSeeMoreResultsClick = activity.presenter::onSeeMoreTapped,
            onErrorMessageShown = activity.presenter::onErrorBannerClosed,
            onRetrySearch = activity.presenter::onRetry,
            onLoadNextPage = activity.presenter::onLoadNextPage,
            navigationScope = activity.groupId,
            analytics = activity.analytics,
        )
    }
}
