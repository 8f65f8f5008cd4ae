/*
 * Runs a text search through a results repository using the filters currently applied, and wraps
 * the outcome in a sealed Response. search records the request as the latest one, normalizes its
 * query, reads the filters, fetches the results and then classifies them. It returns Content when
 * no filter applies and Filtered otherwise. It returns Failure when the fetch throws, and
 * Cancelled when a request with a different query was recorded while this one was running.
 */
package com.m360.android.search.core.interactor

import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.boundary.SearchRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.entity.SearchResults
import com.m360.mobile.util.coroutines.Dispatchers
import java.text.Normalizer
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SearchInteractor @Inject constructor(
    private val searchResultsRepository: SearchRepository,
    private val filtersRepository: SearchFilterRepository,
) {
    /**
     * Holds the most recent request passed to search; it is read again after the fetch to tell
     * whether a newer query has replaced this one.
     */
    private var lastRequest: Request? = null

    suspend fun search(request: Request) = withContext(Dispatchers.IO) {
        lastRequest = request
        val normalizedQuery = request.query.normalizeQuery()
        val response = request.launchRequest(normalizedQuery)
        // A newer request with another query makes this response obsolete
        if (response.query == lastRequest?.query) {
            response
        } else {
            // Only queries are compared, so a newer request for another page of the same query
            // still lets this response through.
            Response.Cancelled(
                request.query,
                request.page,
            )
        }
    }

    // Lowercases the query and strips diacritics
    private fun String.normalizeQuery(): String {
        // "Café" becomes "cafe": NFD splits "é" into "e" plus an accent, then every combining mark
        // is dropped and NFC joins what NFD split apart otherwise, such as Hangul syllables.
        return this
            .lowercase(Locale.getDefault())
            .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
            .replace("\\p{Mn}+".toRegex(), "")
            .let { Normalizer.normalize(it, Normalizer.Form.NFC) }
    }

    private suspend fun Request.launchRequest(normalizedQuery: String): Response {
        // Filters are read once, so the same list drives both the repository call and the choice
        // between Content and Filtered; an exception here is outside the try and leaves search.
        val filters = filtersRepository.getAppliedFilters()
        return try {
            val result = searchResultsRepository.getResults(
                normalizedQuery,
                page,
                filters,
            )
            result.getResponse(this, filters)
        } catch (e: Exception) {
            Response.Failure(
                query,
                page,
            )
        }
    }

    /**
     * An empty list gives Content and any non-empty list gives Filtered; both keep the query as
     * typed, not the normalized one.
     */
    private fun SearchResults.getResponse(
        request: Request,
        filters: List<SearchFilter>
    ) = if (filters.isEmpty()) {
        Response.Success.Content(
            request.query,
            request.page,
            this,
        )
    } else {
        Response.Success.Filtered(
            request.query,
            request.page,
            this,
        )
    }

    data class Request(
        val query: String,
        val page: Int = 0,
    )

    /**
     * Every outcome carries the query and page of the request it answers, so it can be matched
     * back to that request.
     */
    sealed class Response {
        abstract val page: Int
        abstract val query: String

        sealed class Success : Response() {
            abstract val result: SearchResults

            data class Filtered(
                override val query: String,
                override val page: Int,
                override val result: SearchResults,
            ) : Success()

            data class Content(
                override val query: String,
                override val page: Int,
                override val result: SearchResults,
            ) : Success()
        }

        data class Failure(
            override val query: String,
            override val page: Int,
        ) : Response()

        data class Cancelled(
            override val query: String,
            override val page: Int,
        ) : Response()
    }
}
