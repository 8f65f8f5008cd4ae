package com.m360.mobile.search.ui.main

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.search.core.model.Sort

/**
 * Represents the state of the search screen.
 *
 * @property query The current query.
 * @property sort The search sort.
 * @property filterCount The number of applied filters.
 * @property content The current content of the screen.
 */
data class SearchUiModel(
    val query: String = "",
    val sort: Sort = Sort.MostRelevant,
    val filterCount: Int = 0,
    val content: Content,
) {
    /**
     * Possible contents to display in the search screen.
     */
    sealed class Content {
        /**
         * Loading content.
         */
        data object Loading : Content()

        /**
         * Quick search results.
         *
         * @property results The list of quick search results.
         */
        data class QuickSearch(val results: List<QuickSearchItemUiModel> = emptyList()) : Content()

        /**
         * Full search results.
         *
         * @property sections The list of sections containing search results.
         * @property hasPartialError Whether the search has partial errors.
         * @property hasNextPage Whether the search has more results.
         * @property isSeeMoreVisible Whether the "see more" action is visible.
         * @property shouldFetchNextPage Whether the next page should be fetched.
         */
        data class FullSearch(
            val sections: List<SearchResultSectionUiModel>,
            val hasPartialError: Boolean = false,
            val hasNextPage: Boolean = true,
            val isSeeMoreVisible: Boolean = true,
        ) : Content() {
            /**
             * Paging continues only while more results remain and the "see more" action is hidden.
             * When "see more" is shown, further results are reached through it, so a FullSearch
             * with hasNextPage true and isSeeMoreVisible true never asks for the next page.
             */
            val shouldFetchNextPage = hasNextPage && !isSeeMoreVisible
        }

        /**
         * Empty content.
         */
        data object Empty : Content()

        /**
         * Error state.
         *
         * @property error The error to display.
         */
        data class Error(val error: ErrorUiModel) : Content()
    }
}
