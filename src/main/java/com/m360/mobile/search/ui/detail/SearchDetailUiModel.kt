/*
 * Models the four states of the detail search screen: loading, result items with flags, no
 * results, or a mapped error.
 */
package com.m360.mobile.search.ui.detail

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.search.ui.main.SearchResultItemUiModel

public sealed class SearchDetailUiModel {
    public data object Loading : SearchDetailUiModel()
    public data class Content(
        val items: List<SearchResultItemUiModel>,
        val hasPartialError: Boolean = false,
        val hasNextPage: Boolean = true,
    ) : SearchDetailUiModel()
    public data object Empty : SearchDetailUiModel()
    public data class Error(val error: ErrorUiModel) : SearchDetailUiModel()
}
