/*
 * Registers the search feature's dependencies with Koin: the API client at root level, and the
 * repositories, interactors, mappers, presenters and analytics inside a named scope. Consumers
 * must open a scope qualified by FiltersScope before resolving these, and each factoryOf builds a
 * new instance on every request, filling constructor parameters from these definitions.
 */
package com.m360.mobile.search.di

import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.boundary.QuickSearchRepository
import com.m360.mobile.search.core.interactor.GetFiltersInteractor
import com.m360.mobile.search.core.interactor.QuickSearchInteractor
import com.m360.mobile.search.core.interactor.SaveFiltersInteractor
import com.m360.mobile.search.core.interactor.SearchInteractor
import com.m360.mobile.search.data.api.ApiFiltersRepository
import com.m360.mobile.search.data.api.ApiQuickSearchRepository
import com.m360.mobile.search.data.api.SearchApi
import com.m360.mobile.search.ui.detail.SearchDetailPresenter
import com.m360.mobile.search.ui.filter.FilterPresenter
import com.m360.mobile.search.ui.filter.FiltersUiModelMapper
import com.m360.mobile.search.ui.main.FlowSearchResultHandler
import com.m360.mobile.search.ui.main.SearchAnalytics
import com.m360.mobile.search.ui.main.SearchPresenter
import com.m360.mobile.search.ui.main.SearchResultHandler
import com.m360.mobile.search.ui.main.SearchUiModelMapper
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Qualifier string for the scope; code that creates the scope must use this same value or the
 * scoped definitions cannot be found.
 */
const val FiltersScope = "filtersScope"

fun searchCommonModule() = module {
    // Declared outside the scope, so it resolves both from the root container and from within any
    // scope.
    factoryOf(::SearchApi)
    scope(named(FiltersScope)) {
        // bind also registers the instance under the interface type, so constructors asking for
        // QuickSearchRepository receive this implementation.
        factoryOf(::ApiQuickSearchRepository) bind QuickSearchRepository::class
        factoryOf(::QuickSearchInteractor)

        factoryOf(::SearchInteractor)
        factoryOf(::SearchUiModelMapper)
        factoryOf(::SearchPresenter)
        factoryOf(::SearchAnalytics)

        factoryOf(::GetFiltersInteractor)
        factoryOf(::SaveFiltersInteractor)
        factoryOf(::FilterPresenter)

        factoryOf(::FiltersUiModelMapper)

        factoryOf(::FlowSearchResultHandler) bind SearchResultHandler::class
        // One filters repository instance is shared for the lifetime of the filters scope
        scopedOf(::ApiFiltersRepository) bind FiltersRepository::class

        factoryOf(::SearchDetailPresenter)
    }
}
