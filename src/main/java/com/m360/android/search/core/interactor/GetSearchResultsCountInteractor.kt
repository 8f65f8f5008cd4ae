/*
 * Asks the repository for the result count of a query and filters on the IO dispatcher, and
 * reports whether that count is still current. Each call records its request before fetching. When
 * the count arrives, it is wrapped as Success only if the recorded request still equals this one,
 * and as Cancelled otherwise.
 */
package com.m360.android.search.core.interactor

import com.m360.android.search.core.boundary.SearchRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetSearchResultsCountInteractor
@Inject constructor(
    private val searchRepository : SearchRepository
) {

    sealed class Response {

        data class Success(val count: Int) : Response()

        object Failure : Response()

        object Cancelled : Response()
    }

    data class Request(val query: String,
                       val filters: List<SearchFilter>)

    // Shared by all calls on this instance, so a later call overwrites it and an earlier call
    // still in flight sees itself as superseded.
    private var lastRequest : Request? = null

    suspend fun get(request: Request): Response = withContext(Dispatchers.IO) {
        // Set before the fetch so a slower earlier call can detect this newer one. The check uses
        // data class equality, so a repeated identical query and filters still counts as current.
        lastRequest = request
        return@withContext searchRepository.getResultsCount(request.query, request.filters)
            .let { count ->
                // A newer request started meanwhile makes this result stale
                if (lastRequest == request) {
                    Response.Success(count)
                } else {
                    Response.Cancelled
                }
            }
    }
}
