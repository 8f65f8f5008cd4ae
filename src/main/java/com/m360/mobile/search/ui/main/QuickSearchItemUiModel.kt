/*
 * Holds the title, type text and navigation target for one quick search result.
 */
package com.m360.mobile.search.ui.main

data class QuickSearchItemUiModel(
    val title: String,
    val type: String,
    val navigation: SearchResultNavigation
)
