/*
 * Models each search list row as either a section header (title, count, section type) or one
 * wrapped result item.
 */
package com.m360.android.search.ui.main.view.searchViews

import com.m360.mobile.search.ui.main.SearchResultItemUiModel
import com.m360.mobile.search.ui.main.SearchResultSectionType

/**
 * Because the class is sealed, an exhaustive when over rows covers exactly these two cases.
 */
internal sealed class ListElement {
    data class Header(val title: String, val count: Int, val type: SearchResultSectionType) : ListElement()
    data class SearchResult(val uiModel: SearchResultItemUiModel) : ListElement()
}
