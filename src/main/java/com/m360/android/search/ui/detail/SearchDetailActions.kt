/*
 * Three callback objects for the detail screen: the first finishes the activity, and the other two
 * pass a tapped result or a next-page request to the presenter unchanged.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.search.ui.detail.SearchDetailPresenter
import com.m360.mobile.search.ui.main.SearchResultNavigation

/**
 * Closes the search detail screen.
 */
class SearchDetailActionOne(private val activity: SearchDetailActivity) : () -> Unit {
    override fun invoke() {
        // Only finishes the activity; no result is set for the caller.
        activity.finish()
    }
}

/**
 * Opens the selected result through the presenter's result handling.
 */
class SearchDetailActionTwo(private val presenter: SearchDetailPresenter) : (SearchResultNavigation) -> Unit {
    override fun invoke(navigation: SearchResultNavigation) {
        presenter.onSearchResultSelected(navigation)
    }
}

/**
 * Asks the presenter for the next page of results.
 */
class SearchDetailActionThree(private val presenter: SearchDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.onLoadNextPage()
    }
}
