/*
 * Drives the search screen through a single SearchUiModel state flow whose content moves between
 * quick search, loading, full search, empty and error. Typed text goes through
 * onSearchQueryChanged into a delayed quick search. onFullSearch, onRetry, onFilterChanged and
 * onSortSelected run paged full searches, and onLoadNextPage appends the next page's sections onto
 * those already shown. start applies launch params: it stores the group, builds and saves a filter
 * selection, then runs a full search. Result-tap navigation from the delegated handler and "see
 * more" detail requests are merged into one flow, and all work is launched in the injected UI
 * scope, sharing the plain fields currentPage, searchJob and isLoadingNextPage.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.search.core.interactor.QuickSearchInteractor
import com.m360.mobile.search.core.model.QuickSearchItem
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.search.core.interactor.GetFiltersInteractor
import com.m360.mobile.search.core.interactor.SaveFiltersInteractor
import com.m360.mobile.search.core.interactor.SearchInteractor
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.core.model.forCategory
import com.m360.mobile.search.core.model.forType
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val DEBOUNCE_INTERVAL = 200L

/**
 * Flattens the three quick search groups into one list in a fixed order: courses, then paths, then
 * activities. For example, 2 courses, 1 path and 0 activities give 3 items with the courses first.
 */
internal val QuickSearchInteractor.Response.Success.combinedItems: List<QuickSearchItem>
    get() = courses.results +
        paths.results +
        activities.results

/**
 * Every launch here runs in uiScope and is cancelled with it; SearchResultHandler calls are
 * forwarded to resultHandler, except navigation, which is overridden below.
 */
class SearchPresenter(
    uiScope: CoroutineScope,
    resultHandler: SearchResultHandler,
    private val quickSearchInteractor: QuickSearchInteractor,
    private val searchInteractor: SearchInteractor,
    private val saveFiltersInteractor: SaveFiltersInteractor,
    private val getFiltersInteractor: GetFiltersInteractor,
    private val uiModelMapper: SearchUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val analytics: SearchAnalytics,
) : CoroutineScope by uiScope, SearchResultHandler by resultHandler {
    /**
     * Only read by onSeeMoreTapped, which passes it on in the detail navigation.
     */
    private var groupId: String? = null
    private val _uiModel = MutableStateFlow(
        SearchUiModel(
            content = SearchUiModel.Content.QuickSearch(),
        ),
    )
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Created with no replay and no buffer, so a detail request emitted while nothing collects is
     * dropped.
     */
    private val _searchDetailNavigation = MutableSharedFlow<Navigation>()
    /**
     * The UI collects a single stream holding both result taps and "see more" detail requests.
     */
    override val navigation: KmpFlow<Navigation> = KmpFlow(
        merge(
            resultHandler.navigation,
            _searchDetailNavigation,
        ),
    )
    private var currentPage = DEFAULT_START_PAGE
    /**
     * Holds the pending quick search; onFullSearch cancels it so that a late quick result cannot
     * overwrite full search content.
     */
    private var searchJob: Job? = null

    /**
     * Guards onLoadNextPage so that repeated scroll triggers do not request the same page twice.
     */
    private var isLoadingNextPage: Boolean = false

    /**
     * Order matters: setGroupId resets the model first, then setFilters launches the filter work.
     * A query in params also starts a full search right away, while setFilters ends with its own
     * full search on the model's query.
     */
    fun start(params: SearchParams) {
        setGroupId(params.groupId)
        setFilters(params)
        params.query?.let {
            onFullSearch(it)
        }
    }

    /**
     * Setting a group always resets the model to an empty quick search. With a non-null id the
     * group is saved as a filter and counted as one more filter once the save succeeds.
     */
    fun setGroupId(groupId: String?) {
        this.groupId = groupId
        _uiModel.value = SearchUiModel(
            content = SearchUiModel.Content.QuickSearch(),
        )
        // With a null id nothing is saved and the model stays an empty quick search.
        groupId?.let {
            _uiModel.update {
                it.copy(content = SearchUiModel.Content.Loading)
            }
            launch {
                val response = saveFiltersInteractor.execute(SaveFiltersInteractor.Request.SetGroup(it))
                // The update works on the current value, so changes made by other coroutines
                // meanwhile survive. For example, with filterCount 2 a successful save gives 3 and
                // a failure keeps 2, and the content returns to QuickSearch either way.
                _uiModel.update { currentUiModel ->
                    currentUiModel.copy(
                        filterCount = currentUiModel.filterCount + if (response is SaveFiltersInteractor.Response.Success) 1 else 0,
                        content = SearchUiModel.Content.QuickSearch(),
                    )
                }
            }
        }
    }

    /**
     * Everything runs in one coroutine: show Loading, apply the sort from params, build and save
     * the filter selection, then run a full search with whatever query the model holds by then.
     */
    private fun setFilters(params: SearchParams) {
        launch {
            _uiModel.update { it.copy(content = SearchUiModel.Content.Loading) }
            // A null sort keeps the model's current sort.
            params.sort?.let { sort ->
                _uiModel.update { it.copy(sort = sort) }
            }

            setFilter(params)

            getFiltersInteractor.execute("")
            // onFullSearch launches its own coroutine, which sets Loading again before querying.
            onFullSearch(_uiModel.value.query)
        }
    }

    private suspend fun setFilter(params: SearchParams) {
        // Loads filters for the model's query and the params' group. On failure it shows the error
        // content and saves nothing. On success it chains the setters and saves only the final
        // selection.
        when (val filterResponse = getFiltersInteractor.execute(_uiModel.value.query, params.groupId)) {
            is GetFiltersInteractor.Response.Failure -> _uiModel.update { uiModel ->
                uiModel.copy(
                    content = SearchUiModel.Content.Error(
                        errorUiModelMapper.mapError(filterResponse.error),
                    ),
                )
            }

            is GetFiltersInteractor.Response.Success -> {
                // Each step passes the response through unchanged when its param is absent. Each
                // applied param adds 1 to filterCount before the save, so type and lang together
                // add 2. Because the setters use Map plus, a later setter replaces an earlier
                // one's category: catalogId selects the "external" ProviderSource, and a
                // providerSource given as well then overwrites it.
                val filterResponse = filterResponse
                    .let { filters ->
                        params.type?.let { type ->
                            filters.setType(type.toFilter())
                        } ?: filters
                    }
                    .let { filters ->
                        if (params.tagIds.isNotEmpty()) {
                            filters.setTag(params.tagIds)
                        } else {
                            filters
                        }
                    }
                    .let { filters ->
                        params.catalogId?.let { catalogId ->
                            filters.setCatalogId(catalogId)
                        } ?: filters
                    }
                    .let { filters ->
                        params.providerSource?.let { providerSource ->
                            filters.setProviderSource(providerSource)
                        } ?: filters
                    }
                    .let { filters ->
                        params.lang?.let { lang ->
                            filters.setLang(lang)
                        } ?: filters
                    }
                    .setOpenPathFilter()

                saveFiltersInteractor.execute(SaveFiltersInteractor.Request.SetSelection(filterResponse.selection))
            }
        }
    }

    private fun GetFiltersInteractor.Response.Success.setOpenPathFilter(): GetFiltersInteractor.Response.Success {
        // Always sets the SessionStatus category to the Paths filter whose value is "open", or to
        // an empty list if there is none. It replaces any earlier SessionStatus entry and does not
        // change filterCount.
        val filter = filters.forType(FilterType.Paths).forCategory(FilterCategory.SessionStatus)
            .firstOrNull { it.value == "open" }
        val selected = selected.plus(Pair(FilterCategory.SessionStatus, listOfNotNull(filter)))
        return copy(selection = selection.copy(selected = selected))
    }

    private fun GetFiltersInteractor.Response.Success.setType(type: FilterType): GetFiltersInteractor.Response.Success {
        // Counts the type as one active filter.
        _uiModel.update { it.copy(filterCount = it.filterCount + 1) }
        return copy(
            selection = selection.copy(
                type = type,
            ),
        )
    }

    private fun GetFiltersInteractor.Response.Success.setCatalogId(
        catalogId: String,
    ): GetFiltersInteractor.Response.Success {
        // Sets two categories: the "external" provider source from All filters, and the Courses
        // external provider whose value equals catalogId. A missing match becomes an empty list
        // through listOfNotNull, yet filterCount still grows by exactly 1.
        val filter = filters.forType(FilterType.All).forCategory(FilterCategory.ProviderSource)
            .firstOrNull { it.value == "external" }

        val externalProviderFilter = filters.forType(FilterType.Courses).forCategory(FilterCategory.ExternalProvider)
            .firstOrNull { it.value == catalogId }

        _uiModel.update { it.copy(filterCount = it.filterCount + 1) }
        return copy(
            selection = selection.copy(
                selected = selected.plus(
                    mapOf(
                        FilterCategory.ProviderSource to listOfNotNull(filter),
                        FilterCategory.ExternalProvider to listOfNotNull(externalProviderFilter),
                    ),
                ),
            ),
        )
    }

    private fun GetFiltersInteractor.Response.Success.setProviderSource(
        providerSource: String,
    ): GetFiltersInteractor.Response.Success {
        // Only the first ProviderSource filter with this value is selected; with no match the
        // category is set to an empty list and still counted.
        val filter = filters.forType(FilterType.All).forCategory(FilterCategory.ProviderSource)
            .firstOrNull { it.value == providerSource }

        _uiModel.update { it.copy(filterCount = it.filterCount + 1) }
        return copy(
            selection = selection.copy(
                selected = selected.plus(
                    mapOf(
                        FilterCategory.ProviderSource to listOfNotNull(filter),
                    ),
                ),
            ),
        )
    }

    private fun GetFiltersInteractor.Response.Success.setLang(lang: String): GetFiltersInteractor.Response.Success {
        // Unlike the provider setters, this keeps every Language filter with a matching value
        // rather than the first.
        val filter = filters.forType(FilterType.All).forCategory(FilterCategory.Language).filter { it.value == lang }
        _uiModel.update { it.copy(filterCount = it.filterCount + 1) }
        return copy(
            selection = selection.copy(
                selected = selected.plus(
                    mapOf(
                        FilterCategory.Language to filter,
                    ),
                ),
            ),
        )
    }

    private fun GetFiltersInteractor.Response.Success.setTag(tagId: List<String>): GetFiltersInteractor.Response.Success {
        // Selects every Tag filter whose value is in tagId; ids with no filter are dropped. For
        // example, tags [a, b] where only a exists select [a]. The whole list counts as a single
        // filter.
        val filter = filters.forType(FilterType.All).forCategory(FilterCategory.Tag).filter { tagId.contains(it.value) }
        _uiModel.update { it.copy(filterCount = it.filterCount + 1) }
        return copy(
            selection = selection.copy(
                selected = selected.plus(
                    mapOf(
                        FilterCategory.Tag to filter,
                    ),
                ),
            ),
        )
    }

    fun onSearchQueryChanged(query: String) {
        // The comparison trims both sides, so an edit such as "java" to "java " stores the new
        // text but starts no search.
        val formerQuery = uiModel.value.query.trim()
        val newQuery = query.trim()
        // The model keeps the text as typed so the field shows it, while searches get the trimmed
        // text.
        _uiModel.update { it.copy(query = query) }

        if (formerQuery == newQuery) return

        // Cancelling the previous pending search means only the last query typed within the delay
        // is sent.
        searchJob?.cancel()
        searchJob = searchWithDebounce(newQuery)
    }

    private fun searchWithDebounce(query: String) = launch {
        // Cancellation during this wait drops the search before any request is made.
        delay(200L)
        _uiModel.update {
            loadQuickSearchResults(query, _uiModel.value.sort)
        }
    }

    /**
     * On failure it builds a fresh model holding only query, sort, filter count and the error, so
     * other fields take SearchUiModel's defaults. On success it copies the current model and
     * replaces only filterCount and content with the mapped combined list.
     */
    private suspend fun loadQuickSearchResults(
        query: String,
        sort: Sort,
    ) = when (val response = quickSearchInteractor.execute(query, sort)) {
        is QuickSearchInteractor.Response.Failure -> SearchUiModel(
            query = query,
            sort = sort,
            filterCount = response.filtersCount,
            content = SearchUiModel.Content.Error(
                errorUiModelMapper.mapError(response.error),
            ),
        )

        is QuickSearchInteractor.Response.Success -> _uiModel.value.copy(
            filterCount = response.filtersCount,
            content = uiModelMapper.mapQuickSearch(response.combinedItems),
        )
    }

    fun onFullSearch(query: String, page: Int = DEFAULT_START_PAGE) = launch {
        searchJob?.cancel()
        // A blank query forces Sort.MostRecent whatever sort was chosen. For example, "  "
        // searches by MostRecent, while "java" keeps the model's sort.
        val sortIfQueryEmpty = if (query.isBlank()) Sort.MostRecent else _uiModel.value.sort
        _uiModel.update { it.copy(query = query, sort = sortIfQueryEmpty, content = SearchUiModel.Content.Loading) }
        // Set before loading so that onRetry reruns this page even if the load fails.
        currentPage = page
        _uiModel.update {
            loadFullSearchResults(query = query, sort = sortIfQueryEmpty, page = page)
        }
        // Sent after the load finishes, whatever its outcome, and for every caller, including
        // start, onRetry and onFilterChanged.
        analytics.onFullSearchTapped()
    }

    /**
     * oneTypeResults is read from the content at call time. From onFullSearch the content is
     * already Loading, so it is false; from onLoadNextPage it is still the shown FullSearch, so it
     * is true when exactly one section has results.
     */
    private suspend fun loadFullSearchResults(
        query: String,
        sort: Sort,
        page: Int,
    ) = when (
        val response = searchInteractor.execute(
            SearchInteractor.Request.FullSearch(query, sort, page, oneTypeResults = hasOneTypeOfResult()),
        )
    ) {
        is SearchInteractor.Response.Failure -> {
            // Failure and Empty copy the current model and keep its query, changing only the count
            // and the content.
            _uiModel.value.copy(
                filterCount = response.filtersCount,
                content = SearchUiModel.Content.Error(
                    errorUiModelMapper.mapError(response.error),
                ),
            )
        }

        is SearchInteractor.Response.Empty -> _uiModel.value.copy(
            filterCount = response.filtersCount,
            content = SearchUiModel.Content.Empty,
        )

        is SearchInteractor.Response.Success -> {
            // currentPage records the last page that loaded or that a full search asked for, which
            // onRetry reuses and onLoadNextPage adds one to.
            currentPage = page
            // The response's query replaces the one in the model.
            _uiModel.value.copy(
                query = response.query,
                filterCount = response.filtersCount,
                content = uiModelMapper.mapFullSearch(
                    response.searchResult,
                    response.errors,
                    response.filterType,
                ),
            )
        }
    }

    /**
     * Returns to an empty quick search on page 1; sort and filterCount are kept.
     */
    fun onClearSearch() {
        currentPage = DEFAULT_START_PAGE
        _uiModel.update {
            it.copy(
                query = "",
                content = SearchUiModel.Content.QuickSearch(),
            )
        }
    }

    fun onRetry() {
        // Reruns the current query at currentPage: the page last loaded or last asked for by a
        // full search.
        onFullSearch(uiModel.value.query, currentPage)
    }

    /**
     * Only full search content carries the partial-error flag; all other content is left as it is.
     */
    fun onErrorBannerClosed() {
        _uiModel.update {
            val newContent =
                when (val oldContent = it.content) {
                    is SearchUiModel.Content.FullSearch -> {
                        oldContent.copy(hasPartialError = false)
                    }

                    else -> it.content
                }
            it.copy(content = newContent)
        }
    }

    /**
     * Reruns the kind of search now shown. FullSearch content reloads from page 1 with the new
     * sort; any other content, including Loading, Error and Empty, runs a quick search on the
     * model's query.
     */
    fun onSortSelected(sort: Sort) = launch {
        analytics.sortChoiceSelected()
        _uiModel.update { it.copy(sort = sort) }
        val query = _uiModel.value.query
        _uiModel.update {
            val results = if (it.content is SearchUiModel.Content.FullSearch) {
                currentPage = DEFAULT_START_PAGE
                loadFullSearchResults(query = query, sort = sort, page = DEFAULT_START_PAGE)
            } else {
                loadQuickSearchResults(query, sort)
            }
            return@update results
        }
    }

    fun onFilterChanged() {
        // No filter values are passed here; the search restarts from page 1 with the current
        // query.
        onFullSearch(_uiModel.value.query)
    }

    fun onSeeMoreTapped(sectionType: SearchResultSectionType) {
        // Outside full search content, or when no section has this type, the title is empty and
        // the count is null.
        val currentContent = uiModel.value.content as? SearchUiModel.Content.FullSearch
        val groupSearchDetail = currentContent?.sections?.firstOrNull {
            it.type == sectionType
        }
        val params = SearchNavigation.Detail(
            query = _uiModel.value.query,
            sort = _uiModel.value.sort.name,
            type = sectionType.name,
            title = groupSearchDetail?.title ?: "",
            count = groupSearchDetail?.count,
            groupId = groupId,
        )
        // emit suspends, so it runs in its own coroutine instead of blocking the caller.
        launch {
            _searchDetailNavigation.emit(params)
        }
    }

    fun onLoadNextPage() = launch {
        if (isLoadingNextPage) return@launch
        // Paging only applies to full search results; any other content ends the call without
        // setting the flag.
        val currentContent = uiModel.value.content as? SearchUiModel.Content.FullSearch ?: return@launch
        isLoadingNextPage = true
        val query = _uiModel.value.query
        val sort = _uiModel.value.sort
        // For example, with currentPage 2 this asks for page 3. currentPage becomes 3 only on
        // success, so a failed page is requested again under the same number next time.
        val nextPage = currentPage + 1
        val newUiModel = loadFullSearchResults(query, sort, nextPage)

        // Merges into the content captured before the load rather than into whatever the model
        // holds now.
        updateContent(currentContent, newUiModel)
        isLoadingNextPage = false
    }

    private fun updateContent(
        oldContent: SearchUiModel.Content.FullSearch,
        newUiModel: SearchUiModel,
    ) {
        // Empty and Error on a later page keep the list already shown, so a failed or empty next
        // page never wipes earlier results. Only a FullSearch
        // response has its sections appended.
        val newContent = when (val newContent = newUiModel.content) {
            // Copies the current model rather than newUiModel, so the failed page's filter count
            // is discarded along with its content.
            SearchUiModel.Content.Empty -> _uiModel.value.copy(content = oldContent)
            is SearchUiModel.Content.Error -> _uiModel.value.copy(content = oldContent)
            SearchUiModel.Content.Loading -> newUiModel
            is SearchUiModel.Content.QuickSearch -> newUiModel
            is SearchUiModel.Content.FullSearch -> newUiModel.copy(
                content = newContent.copy(
                    sections = mergeSectionItems(
                        oldContent.sections,
                        newContent.sections,
                    ),
                ),
            )
        }
        // Replaces the model outright with the value computed above.
        _uiModel.update { newContent }
    }

    /**
     * Keeps the previous sections and their order. Each one gets the items of the new section with
     * the same type appended, and that section's count. New types not already shown are dropped.
     * For example, COURSE with 10 items and count 25 plus a new COURSE page of 10 gives 20 items
     * and count 25.
     */
    private fun mergeSectionItems(
        previousSections: List<SearchResultSectionUiModel>,
        newSections: List<SearchResultSectionUiModel>,
    ): MutableList<SearchResultSectionUiModel> {
        val updatedSections = mutableListOf<SearchResultSectionUiModel>()
        previousSections.forEach { previousSection ->
            val sameNewSection = newSections.firstOrNull { it.type == previousSection.type }
            val updatedSection =
                sameNewSection?.let {
                    previousSection.copy(
                        items = previousSection.items + it.items,
                        count = it.count,
                    )
                } ?: previousSection
            updatedSections.add(updatedSection)
        }
        return updatedSections
    }

    /**
     * True only for FullSearch content with exactly one section whose count is above 0. For
     * example, counts 0, 12, 0 give true and 3, 12, 0 give false.
     */
    private fun hasOneTypeOfResult() =
        when (val currentContent = uiModel.value.content) {
            SearchUiModel.Content.Empty -> false
            is SearchUiModel.Content.Error -> false
            SearchUiModel.Content.Loading -> false
            is SearchUiModel.Content.QuickSearch -> false
            is SearchUiModel.Content.FullSearch -> {
                val resultCountSuperiorTo0 = currentContent.sections.filter { it.count > 0 }.size
                resultCountSuperiorTo0 == 1
            }
        }

    companion object {
        /**
         * Page numbering starts at 1; clearing, sorting and new full searches return to it.
         */
        const val DEFAULT_START_PAGE = 1
    }
}
