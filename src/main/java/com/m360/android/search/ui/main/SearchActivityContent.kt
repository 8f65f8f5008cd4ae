/*
 * Builds the search activity's Compose UI by reading the presenter's UI model as state and passing
 * it to SearchScreen with callbacks. User actions go back to the presenter as method references,
 * except back, which finishes the activity.
 */
package com.m360.android.search.ui.main

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

class SearchActivityContent(
    private val activity: SearchActivity,
) {
    @Composable
    fun Content() {
        // Collection pauses while the lifecycle is below STARTED, so recomposition only follows
        // the latest model while the screen is visible.
        val presenter = activity.presenter.uiModel.collectAsStateWithLifecycle()

        SearchScreen(
            uiModel = presenter.value,
            onSearchQueryChanged = activity.presenter::onSearchQueryChanged,
            onBack = activity::finish,
            onFullSearch = activity.presenter::onFullSearch,
            onClearSearch = activity.presenter::onClearSearch,
            onSearchResultSelected = activity.presenter::onSearchResultSelected,
            onSeeMoreTapped = activity.presenter::onSeeMoreTapped,
            onErrorBannerClosed = activity.presenter::onErrorBannerClosed,
            onRetry = activity.presenter::onRetry,
            onLoadNextPage = activity.presenter::onLoadNextPage,
            source = activity.groupId,
            analytics = activity.analytics,
        )
    }
}
