/*
 * Sealed set of states the search screen can render; both result states carry a flag telling
 * whether more results remain.
 */
package com.m360.android.search.ui.main.model

sealed class SearchMainUiModel {

    object Loading : SearchMainUiModel()

    /**
     * results is untyped because it mixes training, user, group and activity models.
     */
    data class Results(val results: List<Any>, val hasMore: Boolean) : SearchMainUiModel()

    data class FilteredResults(
        val resultCountText: String,
        val results: List<Any>,
        val hasMore: Boolean
    ) : SearchMainUiModel()

    data class SearchHistory(val history: List<String>) : SearchMainUiModel()

    object NoResult : SearchMainUiModel()

    object Failed : SearchMainUiModel()
}
