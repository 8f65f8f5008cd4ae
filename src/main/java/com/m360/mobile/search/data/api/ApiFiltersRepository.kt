/*
 * Supplies search filters and keeps the user's filter selection in memory. Static categories are
 * built once with localized labels. Dynamic ones are fetched from SearchApi for each search string
 * and language, mapped to known categories and cached, failures included. The first dynamic fetch
 * for a pair also preselects language filters in the stored selection, which getSelectedFilters
 * returns and saveSelectedFilters overwrites.
 */
package com.m360.mobile.search.data.api

import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.defaultFilterSelection
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

internal class ApiFiltersRepository(private val searchApi: SearchApi, private val localeRepository: LocaleRepository) : FiltersRepository {

    /**
     * Built at construction, so labels are resolved once from Strings and stay fixed for this
     * instance.
     */
    private val staticFilters: Map<FilterCategory, List<Filter>> = mapOf(
        FilterCategory.ProviderSource to listOf(
            Filter("internal", FilterCategory.ProviderSource.mapFilterLabel("internal")),
            Filter("external", FilterCategory.ProviderSource.mapFilterLabel("external"))
        ),
        FilterCategory.CompletionStatus to listOf(
            Filter("ongoing", FilterCategory.CompletionStatus.mapFilterLabel("ongoing")),
            Filter("notStarted", FilterCategory.CompletionStatus.mapFilterLabel("notStarted")),
            Filter("completed", FilterCategory.CompletionStatus.mapFilterLabel("completed"))
        ),
        FilterCategory.SessionStatus to listOf(
            Filter("open", FilterCategory.SessionStatus.mapFilterLabel("open")),
            Filter("ended", FilterCategory.SessionStatus.mapFilterLabel("ended"))
        ),
        FilterCategory.ActivityType to listOf(
            Filter("media", FilterCategory.ActivityType.mapFilterLabel("media")),
            Filter("sheet", FilterCategory.ActivityType.mapFilterLabel("sheet")),
            Filter("question", FilterCategory.ActivityType.mapFilterLabel("question"))
        )
    )

    /**
     * Starts from defaultFilterSelection and lives only as long as this instance.
     */
    private var selectedFilters: FilterSelection = defaultFilterSelection
    /**
     * Keyed by (searchString, lang) and storing the whole Either, so a failed fetch is also served
     * from the cache on later calls with the same pair.
     */
    private val cachedDynamicFilters = mutableMapOf<Pair<String, String>, Either<Map<FilterCategory, List<Filter>>, Throwable>>()

    /**
     * Looks up a key such as search_filters_CompletionStatus_notStarted; if Strings throws
     * IllegalStateException, the error is reported and the raw value becomes the label.
     */
    private fun FilterCategory.mapFilterLabel(filter: String): String =
        try {
            Strings.get("search_filters_${this.name}_$filter")
        } catch (e: IllegalStateException) {
            Logger.report(e)
            filter
        }

    override suspend fun getDynamicFilters(
        searchString: String,
        lang: String
    ): Either<Map<FilterCategory, List<Filter>>, Throwable> {
        // A cache hit returns early and skips the language preselection below.
        cachedDynamicFilters.get(searchString to lang)?.let { return it }
        // The request uses the device language, while lang only drives the cache key and the
        // preselection.
        val locale = localeRepository.deviceLanguage
        // Unknown API keys are reported and dropped; each option becomes a Filter of its value and
        // label.
        val dynamicFilters = searchApi.searchDynamicFilters(searchString, locale).map { apiFilters ->
            apiFilters
                .mapNotNull { (key, value) ->
                    mapFilterCategory(key)?.let { filterCategory ->
                        filterCategory to value.map { Filter(it.value, it.label) }
                    } ?: run {
                        Logger.report(IllegalArgumentException("Unknown dynamic filter key ($key)"))
                        null
                    }
                }.toMap()
        }
        // Example: lang "fr" with language options en, fr and de selects en and fr, and lang "en"
        // selects only en. With no Language category, an empty list is stored.
        dynamicFilters.onSuccess { dynamicFilter ->
            // Preselect only English and the requested language
            val languageFilter = dynamicFilter[FilterCategory.Language].orEmpty()
                .filter { it.value == "en" || it.value == lang }
            // Map plus replaces any earlier Language entry and leaves other categories untouched.
            selectedFilters = selectedFilters.copy(
                selected = selectedFilters.selected + mapOf(FilterCategory.Language to languageFilter)
            )
        }
        cachedDynamicFilters[searchString to lang] = dynamicFilters
        return dynamicFilters
    }

    /**
     * Any key not listed yields null, which the caller reports and skips.
     */
    private fun mapFilterCategory(key: String) = when (key) {
        "tag" -> FilterCategory.Tag
        "skill" -> FilterCategory.Skill
        "providerSource" -> FilterCategory.ProviderSource
        "completionStatus" -> FilterCategory.CompletionStatus
        "sessionStatus" -> FilterCategory.SessionStatus
        "activityType" -> FilterCategory.ActivityType
        "externalProvider" -> FilterCategory.ExternalProvider
        "lang" -> FilterCategory.Language
        else -> null
    }

    override fun getSelectedFilters(): FilterSelection {
        return selectedFilters
    }

    /**
     * Replaces the whole selection, including any preselected languages.
     */
    override fun saveSelectedFilters(selection: FilterSelection) {
        selectedFilters = selection
    }

    override fun getStaticFilters(): Map<FilterCategory, List<Filter>> {
        return staticFilters
    }
}
