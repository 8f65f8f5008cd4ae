/*
 * Counts catalog trainings after an optional filter. It fetches the catalog list with a one-day
 * freshness window on the IO dispatcher, runs it through CatalogTrainingFilterer only when a
 * filter is given, and reports a failed fetch as Response.Failure.
 */
package com.m360.android.catalog.core.interactor.catalog

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.joda.time.Duration

class LoadCatalogCountInteractor @Inject constructor(
    private val catalogRepository: CatalogRepository,
    private val filterer: CatalogTrainingFilterer
) {
    data class Request(val filter: CatalogFilter?)

    sealed class Response {
        data class Success(val count: Int) : Response()
        object Failure : Response()
    }

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        // A null filter counts every training, so 12 trainings give Success(12). Result.map does
        // not catch exceptions, so an exception thrown by the filterer propagates instead of
        // becoming Failure.
        catalogRepository.getCatalogList(Duration.standardDays(1))
            .map { list ->
                request.filter?.let { filterer.filter(list.trainings, it) } ?: list.trainings
            }
            .map { Response.Success(it.size) }
            .getOrDefault(Response.Failure)
    }
}
