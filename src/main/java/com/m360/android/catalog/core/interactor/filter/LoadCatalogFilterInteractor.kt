/*
 * Loads the full catalog filter and then the applied one, both on the IO dispatcher, and folds
 * them into one response. The applied filter is read only after the full filter loads, and the
 * pair is wrapped in Success.
 */
package com.m360.android.catalog.core.interactor.filter

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadCatalogFilterInteractor @Inject constructor(private val catalogRepository: CatalogRepository) {
    sealed class Response {
        data class Success(
            val filter: CatalogFilter,
            val appliedFilter: CatalogFilter?
        ) : Response()

        object Failure : Response()
    }

    /**
     * Any failure from either repository read turns into Failure with no error detail, including
     * an exception thrown inside mapCatching.
     */
    suspend fun load(): Response = withContext(Dispatchers.IO) {
        catalogRepository.getCatalogFilter()
            .mapCatching { filters ->
                val appliedFilters = catalogRepository.getAppliedCatalogFilter()
                    .map { filters to it }
                    .getOrThrow()
                appliedFilters
            }
            .map { (filters, appliedFilters) -> Response.Success(filters, appliedFilters) }
            .getOrDefault(Response.Failure)
    }
}
