/*
 * Declares the filter screen's parts: a View taking a FiltersListUiModel, a Presenter fed a query,
 * per-filter toggles and a validation event, and a FlowController routing back to search.
 */
package com.m360.android.search.ui.filter

import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.ui.filter.model.FiltersListUiModel

interface SearchFiltersContract {

    interface View {
        fun setUiModel(uiModel: FiltersListUiModel)
    }

    interface Presenter {
        fun start(query: String)
        fun onFilterStateChanged(filterType: SearchFilter, isEnabled: Boolean)
        fun onFiltersValidated()
    }

    interface FlowController {
        fun routeToSearch()
    }
}
