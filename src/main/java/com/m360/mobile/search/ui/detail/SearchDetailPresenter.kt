/*
 * Runs a search limited to one result section and pages through it, publishing each state to
 * uiModel. start stores the section type, query, sort and group, resets to page 1, optionally
 * loads default filters, and maps the first response to Empty, Error or Content. onLoadNextPage
 * acts only on Content: it requests the page after currentPage with the same stored parameters and
 * appends the mapped items on success. Coroutines run in the injected scope, and result handling
 * is delegated to the given handler.
 */
package com.m360.mobile.search.ui.detail

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.search.core.interactor.GetFiltersInteractor
import com.m360.mobile.search.core.interactor.SearchInteractor
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.ui.main.SearchResultHandler
import com.m360.mobile.search.ui.main.SearchResultSectionType
import com.m360.mobile.search.ui.main.SearchUiModelMapper
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Used both as the request size and as the threshold that decides whether a further page exists.
 */
private const val PAGE_SIZE = 10

public class SearchDetailPresenter(
    uiScope: CoroutineScope,
    resultHandler: SearchResultHandler,
    private val searchInteractor: SearchInteractor,
    private val getFiltersInteractor: GetFiltersInteractor,
    private val uiModelMapper: SearchUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope, SearchResultHandler by resultHandler {
    /**
     * Starts as Empty, so collectors see a state before start runs.
     */
    private val _uiModel = MutableStateFlow<SearchDetailUiModel>(SearchDetailUiModel.Empty)
    val uiModel: KmpStateFlow<SearchDetailUiModel> = KmpStateFlow(_uiModel)

    /**
     * Every makeSearchRequest call reuses these stored parameters, so pages fetched by
     * onLoadNextPage match the search last set by start.
     */
    private var type: SearchResultSectionType = SearchResultSectionType.COURSE
    private var query: String = ""
    private var sort: Sort = Sort.MostRelevant
    private var groupId: String? = null
    /**
     * Pages are 1-based. start resets currentPage, so each new search requests page 1.
     */
    private var currentPage: Int = 1
    /**
     * Set only around the next-page request, so a second onLoadNextPage call made while one is in
     * flight returns without requesting.
     */
    private var isLoadingNextPage: Boolean = false

    public fun start(
        type: SearchResultSectionType,
        query: String,
        sort: Sort,
        groupId: String? = null,
        loadDefaultFilters: Boolean = false,
    ): Job = launch {
        _uiModel.update { SearchDetailUiModel.Loading }
        this@SearchDetailPresenter.type = type
        this@SearchDetailPresenter.query = query
        this@SearchDetailPresenter.sort = sort
        this@SearchDetailPresenter.groupId = groupId
        // Resetting here makes a new search after paging ask for page 1 again.
        currentPage = 1

        if (loadDefaultFilters) {
            // Runs before the first page is requested; its result is not read here.
            getFiltersInteractor.execute(query, groupId)
        }

        val result = makeSearchRequest(currentPage)

        when (result) {
            is SearchInteractor.Response.Empty ->
                _uiModel.update { SearchDetailUiModel.Empty }

            is SearchInteractor.Response.Failure ->
                _uiModel.update {
                    SearchDetailUiModel.Error(errorUiModelMapper.mapError(result.error))
                }

            is SearchInteractor.Response.Success ->
                _uiModel.update {
                    val state = uiModelMapper.mapFullSearch(
                        result.searchResult,
                        result.errors,
                        type.toFilter(),
                    )

                    val section = state.sections.find { it.type == type }
                    val items = section?.items ?: emptyList()
                    // Only the section's total count decides paging: a count of 25 with PAGE_SIZE
                    // 10 gives true, and a count of 10 gives false.
                    val hasNextPage = (section != null && section.count > PAGE_SIZE)

                    SearchDetailUiModel.Content(items, state.hasPartialError, hasNextPage)
                }
        }
    }

    public fun onLoadNextPage(): Job = launch {
        // Loading, Empty and Error states end the call, so paging needs a successful start first.
        val content = _uiModel.value as? SearchDetailUiModel.Content ?: return@launch

        if (isLoadingNextPage) return@launch
        isLoadingNextPage = true

        // On Empty or Failure below, currentPage stays unchanged and hasNextPage is turned off.
        val result = makeSearchRequest(currentPage + 1)
        isLoadingNextPage = false

        when (result) {
            is SearchInteractor.Response.Empty ->
                _uiModel.update { content.copy(hasNextPage = false) }

            is SearchInteractor.Response.Failure ->
                _uiModel.update {
                    content.copy(hasNextPage = false, hasPartialError = true)
                }

            is SearchInteractor.Response.Success -> handleSuccess(result, content)
        }
    }

    private suspend fun makeSearchRequest(page: Int): SearchInteractor.Response =
        searchInteractor.execute(
            SearchInteractor.Request.DetailSearch(
                query,
                sort,
                PAGE_SIZE,
                page,
                type.toFilter(),
                groupId,
            )
        )

    private fun handleSuccess(
        result: SearchInteractor.Response.Success,
        content: SearchDetailUiModel.Content,
    ) {
        // Advancing only on success makes currentPage count the pages actually loaded: 1 after
        // start, then 2 after the first appended page.
        currentPage++

        val items =
            uiModelMapper.mapFullSearch(result.searchResult, result.errors, type.toFilter())
                .sections.find { it.type == type }
                ?.items ?: emptyList()

        // Builds on the content captured before the request, keeping its flags and placing the new
        // items after the old ones.
        _uiModel.update { content.copy(items = content.items + items) }
    }
}
