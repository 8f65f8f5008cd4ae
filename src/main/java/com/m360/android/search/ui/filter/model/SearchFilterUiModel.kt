/*
 * Pairs a search filter with its display name and enabled state.
 */
package com.m360.android.search.ui.filter.model

import com.m360.android.search.core.entity.SearchFilter

data class SearchFilterUiModel(
    val name: String,
    val type: SearchFilter,
    val isEnabled: Boolean
)
