/*
 * Holds the filter rows to display and an optional results-count label.
 */
package com.m360.android.search.ui.filter.model

data class FiltersListUiModel(
    val filters: List<SearchFilterUiModel>,
    val resultsCountText: String?
)
