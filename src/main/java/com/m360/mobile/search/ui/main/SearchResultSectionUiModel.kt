/*
 * One result section; when paging, items accumulate while count follows the latest page.
 */
package com.m360.mobile.search.ui.main

data class SearchResultSectionUiModel(
    val title: String,
    val count: Int,
    val items: List<SearchResultItemUiModel>,
    val type: SearchResultSectionType,
)
