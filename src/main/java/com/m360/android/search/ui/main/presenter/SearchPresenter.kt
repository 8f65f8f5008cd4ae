/*
 * Drives the search screen by turning queries into paged searches and pushing each resulting
 * screen state to the view. A new query resets paging and launches page 0 on the injected
 * coroutine scope, and each end-of-page event fetches the next page of the same query. Every
 * successful response is appended to one list of result pages, and the mapper rebuilds the UI
 * model from that whole list. Filters are cleared on start and on reset, before any search runs in
 * that coroutine. The only saved state is the query string.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.search.analytics.SearchAnalytics
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.core.interactor.SearchInteractor
import com.m360.android.search.core.interactor.SetSearchFiltersInteractor
import com.m360.android.search.ui.main.SearchMainContract
import com.m360.android.search.ui.main.model.SearchMainUiModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchPresenter @Inject constructor(
    private val view: SearchMainContract.View,
    scope: CoroutineScope,
    private val mainUiModelMapper: SearchMainUiModelMapper,
    private val searchInteractor: SearchInteractor,
    private val setFiltersInteractor: SetSearchFiltersInteractor,
    private val analytics: SearchAnalytics
) : SearchMainContract.Presenter, CoroutineScope by scope {

    private var page = 0
    /**
     * The delegate calls view.setUiModel after every assignment, even of an equal model, but not
     * for the initial Loading value.
     */
    private var uiModel by Delegates.observable<SearchMainUiModel>(SearchMainUiModel.Loading) { _, _, model ->
        view.setUiModel(model)
    }
    private var searchString = ""

    private var hasMore = true
    private val results = mutableListOf<SearchResults>()

    override fun start() {
        launch {
            setFiltersInteractor.set(SetSearchFiltersInteractor.Request(emptyList()))
            uiModel = SearchMainUiModel.SearchHistory(emptyList())
        }
    }

    override fun getState(): String = searchString

    /**
     * Resuming with a non-empty query repeats the search from page 0, while an empty one leaves
     * the screen as it is.
     */
    override fun resumeState(state: String) {
        searchString = state
        if (state.isNotEmpty()) onRefresh()
    }

    override fun onSearch(searchString: String) {
        // The reset happens before the launch, so the request carries page 0 and the new pages are
        // appended to an empty list.
        page = 0
        hasMore = true
        results.clear()
        uiModel = SearchMainUiModel.Loading
        // The qualified name is needed because the parameter shadows the property.
        this@SearchPresenter.searchString = searchString
        launch {
            handleResponse(searchInteractor.search(SearchInteractor.Request(searchString, page)))
        }
    }

    override fun onEndOfPage() {
        // Page is incremented before the launch, so the request asks for the next page. For
        // example, if page 0 returned 20 of 45 results, hasMore is true and page 1 is requested.
        if (hasMore.not()) return
        page++
        launch {
            handleResponse(searchInteractor.search(SearchInteractor.Request(searchString, page)))
        }
    }

    private fun handleResponse(response: SearchInteractor.Response) {
        when (response) {
            is SearchInteractor.Response.Failure -> uiModel = SearchMainUiModel.Failed
            is SearchInteractor.Response.Success.Content -> uiModel = getResults(response)
            is SearchInteractor.Response.Success.Filtered -> uiModel = getFilteredResults(response)
            // A newer search replaced this one; its own response updates the screen.
            is SearchInteractor.Response.Cancelled -> Unit
        }
    }

    private fun getResults(response: SearchInteractor.Response.Success.Content): SearchMainUiModel {
        handleResults(response)?.let { return it }
        return mainUiModelMapper.map(results, hasMore)
    }

    private fun getFilteredResults(response: SearchInteractor.Response.Success.Filtered): SearchMainUiModel {
        // The total is read first because handleResults may return NoResult early, and then no
        // mapping happens.
        val totalCount = response.result.resultsCounts.totalCount
        handleResults(response)?.let { return it }
        return mainUiModelMapper.mapFiltered(results, hasMore, totalCount)
    }

    private fun handleResults(response: SearchInteractor.Response.Success): SearchMainUiModel? {
        results += response.result
        val totalCount = response.result.resultsCounts.totalCount
        if (totalCount == 0) return SearchMainUiModel.NoResult
        // For example, pages totalling 20 + 20 = 40 against 45 leave hasMore true, and a third
        // page bringing the sum to 45 sets it false.
        hasMore = results.sumOf { it.total() } < totalCount
        // Analytics run only for non-empty results, and the search itself is counted once, on the
        // first page.
        analytics.trackDidLoadPage(page)
        if (page == 0) {
            analytics.trackDidPerformSearch()
        }
        return null
    }

    override fun onDeleteSearchHistory() {
    }

    override fun onResetFilters() {
        // Filters are cleared before onSearch runs inside the coroutine, so the new search sees no
        // filters. The analytics call below runs right away, without waiting for that.
        launch {
            setFiltersInteractor.set(SetSearchFiltersInteractor.Request(emptyList()))
            onSearch(searchString)
        }
        analytics.trackDidClearFilters()
    }

    /**
     * Refreshing reruns the current query from page 0 and drops the pages already loaded.
     */
    override fun onRefresh() = onSearch(searchString)

    override fun onShowFiltersClick() {
        view.showFilters(searchString)
    }

    override fun onQueryFiltersUpdated() {
        onSearch(searchString)
    }
}
