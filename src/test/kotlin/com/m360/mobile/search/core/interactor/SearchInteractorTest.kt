/*
 * Exercises SearchInteractor and SaveFiltersInteractor against hand-written repository fakes. The
 * quick-search fake records each call's arguments and always fails, so the tests check the request
 * the interactor built rather than any results. Dependencies a test must never reach are unused()
 * proxies that throw on any call.
 */
package com.m360.mobile.search.core.interactor

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.boundary.QuickSearchRepository
import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.QuickSearchResult
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import kotlin.time.Duration

class SearchInteractorTest {

    private val skill = Filter("s1", "Safety")
    /**
     * Holds one filter in each of two categories, so a detail search can be seen dropping
     * CompletionStatus while keeping Skill.
     */
    private val stored = FilterSelection(
        selected = mapOf(FilterCategory.Skill to listOf(skill), FilterCategory.CompletionStatus to listOf(Filter("done", "Done"))),
        type = FilterType.All,
    )
    /**
     * Each entry is one getQuickSearchResults call's arguments in parameter order; JUnit 4 builds
     * a fresh instance per test, so it starts empty.
     */
    private val calls = mutableListOf<List<Any?>>()
    private val interactor = SearchInteractor(
        object : QuickSearchRepository {
            override suspend fun getQuickSearchResults(
                searchString: String, sort: Sort, filters: FilterSelection, limitPerCategory: Int?, page: Int,
            ): Either<QuickSearchResult, Throwable> {
                calls += listOf(searchString, sort, filters, limitPerCategory, page)
                return Failure(IllegalStateException("offline"))
            }
        },
        object : FiltersRepository by unused() {
            // Delegating to unused() leaves getSelectedFilters as the only working member.
            override fun getSelectedFilters() = stored
        },
        unused(), unused(), unused(), unused(),
    )

    @Test
    fun fullSearchOverAllTypesAsksThreePerTypeOnTheFirstPageWithTheChosenSort() = runTest {
        val response = interactor.execute(SearchInteractor.Request.FullSearch("fire", Sort.AtoZ, currentPage = 4, oneTypeResults = false))

        // Although currentPage is 4, an all-types search asks for 3 per category on page 1.
        assertEquals(listOf("fire", Sort.AtoZ, stored, 3, 1), calls.single())
        assertEquals(2, (response as SearchInteractor.Response.Failure).filtersCount)
    }

    @Test
    fun detailSearchKeepsOnlyTheTypesFiltersAndAddsTheGroup() = runTest {
        interactor.execute(SearchInteractor.Request.DetailSearch("fire", Sort.ZtoA, currentPage = 2, type = FilterType.Paths, groupId = "g1"))

        // The expected selection keeps only Skill, takes the Paths type and adds g1 as a selected
        // group context with an empty name.
        val expected = FilterSelection(
            selected = mapOf(FilterCategory.Skill to listOf(skill)),
            type = FilterType.Paths,
            context = listOf(FilterGroup.SelectedGroup(Id("g1"), "") to true),
        )
        // Here the limit is 10 and the requested page 2 passes through unchanged.
        assertEquals(listOf("fire", Sort.ZtoA, expected, 10, 2), calls.single())
    }

    @Test
    fun settingAGroupWhoseLookupFailsFailsAndKeepsTheSavedSelection() = runTest {
        val saved = mutableListOf<FilterSelection>()
        val saveFilters = SaveFiltersInteractor(
            object : FiltersRepository by unused() {
                override fun getSelectedFilters() = stored
                override fun saveSelectedFilters(selection: FilterSelection) { saved += selection }
            },
            object : GroupRepository by unused() {
                override suspend fun getGroup(groupId: Id<IGroup>, freshness: Duration) = Failure<Group>(IllegalStateException("offline"))
            },
        )

        val response = saveFilters.execute(SaveFiltersInteractor.Request.SetGroup("g1"))

        // A failed group lookup must not save any selection.
        assertEquals(emptyList<FilterSelection>(), saved)
        assertTrue(response is SaveFiltersInteractor.Response.Failure)
    }

    /**
     * Each method of the proxy throws with its own name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
