/*
 * Groups a search's title, section type, sort, query and optional result count into one immutable
 * value.
 */
package com.m360.android.search.ui.detail

import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.ui.main.SearchResultSectionType

data class SearchArgs(
    val title: String,
    val type: SearchResultSectionType,
    val sort: Sort,
    val count: Int?,
    val query: String
)
