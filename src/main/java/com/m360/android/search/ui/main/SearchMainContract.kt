/*
 * Declares the View and Presenter interfaces for the search results screen. The view renders a
 * SearchMainUiModel and opens the filters for a search string. The presenter receives start,
 * search, paging, refresh, filter and history events, and it hands out a String state that
 * resumeState takes back.
 */
package com.m360.android.search.ui.main

import com.m360.android.search.ui.main.model.SearchMainUiModel

/**
 * Pairs the Dagger-era search results screen with the presenter that drives it.
 */
interface SearchMainContract {

    interface View {

        fun setUiModel(uiModel: SearchMainUiModel)

        fun showFilters(searchString: String)

    }

    interface Presenter {

        fun start()

        fun getState(): String

        fun resumeState(state: String)

        fun onSearch(searchString: String)

        fun onEndOfPage()

        fun onDeleteSearchHistory()

        fun onResetFilters()

        fun onRefresh()

        fun onShowFiltersClick()

        fun onQueryFiltersUpdated()

    }

}
