package com.m360.android.search.ui.main.view

/**
 * The footer item of the search results list: more results can be loaded.
 */
internal object HasMoreUiModel
