/*
 * Maps raw search results while giving no extra details for any of them, then checks which results
 * survive.
 */
package com.m360.android.search.data.api.mapper

import com.m360.android.search.data.api.entity.ApiSearchResultCourse
import com.m360.android.search.data.api.entity.ApiSearchResultPath
import com.m360.android.search.data.api.entity.ApiSearchResultProgram
import com.m360.android.search.data.api.entity.ApiSearchResults
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchResultsMapperTest {

    @Test
    fun `a path or program whose details could not be read leaves the other results`() {
        val apiResults = ApiSearchResults(
            courses = listOf(ApiSearchResultCourse(id = "co-1", name = "Welcome aboard")),
            programs = listOf(ApiSearchResultProgram(id = "pr-1", name = "Sales program")),
            paths = listOf(ApiSearchResultPath(id = "pa-1")),
        )

        // All four detail maps are empty, so no result has details to join.
        val results = SearchResultsMapper().map(apiResults, emptyMap(), emptyMap(), emptyMap(), emptyMap())

        assertEquals(listOf("co-1"), results.courses.map { it.id })
        assertEquals(listOf("pr-1"), results.programs.map { it.id })
        // The program is kept with no author, while the path, lacking its details, is left out.
        assertEquals(null, results.programs.single().author)
        assertEquals(emptyList<Any>(), results.paths)
    }
}
