/*
 * Runs three searches through SearchInteractor and records the string that reaches the repository
 * each time. The repository returns empty results and counts, and the filter repository has no
 * filters, so only the query text is under test.
 */
package com.m360.android.search.core.interactor

import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.boundary.SearchRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.core.entity.SearchResultsCount
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchInteractorTest {

    @Test
    fun `a query in another script is searched as typed, lowercased`() = runBlocking {
        val searched = mutableListOf<String>()
        val repository = object : SearchRepository {
            override suspend fun getResults(searchString: String, page: Int, filters: List<SearchFilter>): SearchResults {
                // Records each query in call order, which the final check relies on.
                searched += searchString
                return SearchResults(SearchResultsCount(0, 0, 0, 0, 0, 0), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            }

            override suspend fun getResultsCount(searchString: String, filters: List<SearchFilter>, cacheSyncTimeLimit: DateTime?) = 0
        }
        val filters = object : SearchFilterRepository {
            override fun getAllFilters() = emptyList<SearchFilter>()
            override fun getAppliedFilters() = emptyList<SearchFilter>()
            override fun setAppliedFilters(filters: List<SearchFilter>) = Unit
        }
        val interactor = SearchInteractor(repository, filters)

        interactor.search(SearchInteractor.Request("Привет"))
        interactor.search(SearchInteractor.Request("한국어"))
        interactor.search(SearchInteractor.Request("Café"))

        // Each query is lowercased. Cyrillic and Hangul letters stay in their script, while the
        // accent on the Latin letter is removed, which is why the list expects cafe.
        assertEquals(listOf("привет", "한국어", "cafe"), searched)
    }
}
