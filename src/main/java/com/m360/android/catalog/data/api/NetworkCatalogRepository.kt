/*
 * Serves catalog data from the network API and mapper functions turn responses into domain
 * entities. Discover and list responses are fetched first. The authors of their trainings are then
 * loaded through the user repository with the caller's freshness. A failure in the request, the
 * user lookup or the combined user result yields a failed Result. Filters can only be read here:
 * downloaded trainings and applied filters come back as failed Results, and setting a filter
 * throws.
 */
package com.m360.android.catalog.data.api

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogDiscover
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogList
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.data.api.mapper.mapCatalog
import com.m360.android.catalog.data.api.mapper.mapCatalogDiscover
import com.m360.android.catalog.data.api.mapper.mapToCatalogFilters
import com.m360.android.core.network.executeToResult
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.mobile.util.extensions.combine
import javax.inject.Inject
import org.joda.time.Duration

internal class NetworkCatalogRepository @Inject constructor(
    private val catalogApi: CatalogApi,
    private val userRepository: UserRepository,
) : CatalogRepository {
    /**
     * Author ids are deduplicated with toSet, so trainings by authors A, A and B request users {A,
     * B}.
     */
    override suspend fun getCatalogDiscover(freshness: Duration): Result<CatalogDiscover> =
        catalogApi.getCatalogDiscover().executeToResult()
            .mapCatching { discover ->
                val users = userRepository.getUsers(
                    discover.allTrainings
                        .map { it.authorId }
                        .toSet(),
                    freshness
                ).combine().map { discover to it }.getOrThrow()
                // getOrThrow inside mapCatching turns a failed combined user result into a failed
                // overall Result.
                users
            }
            .map { (discover, users) -> mapCatalogDiscover(discover, users) }

    override suspend fun getCatalogList(freshness: Duration): Result<CatalogList> =
        catalogApi.getCatalog().executeToResult()
            .mapCatching { catalog ->
                val users = userRepository.getUsers(
                    catalog.results
                        .map { it.authorId }
                        .toSet(),
                    freshness
                ).combine().map { catalog to it }.getOrThrow()
                users
            }
            .map { (catalog, users) -> mapCatalog(catalog, users) }

    override suspend fun getDownloadedTrainings(): Result<List<CatalogTraining>> = Result.failure(
        UnsupportedOperationException("Unable to get downloaded trainings from API")
    )

    override fun getCatalogFilter(): Result<CatalogFilter> = catalogApi.getCatalogFilters()
        .executeToResult()
        .map { it.mapToCatalogFilters() }

    override fun getAppliedCatalogFilter(): Result<CatalogFilter?> = Result.failure(
        UnsupportedOperationException("Unable to set filters on the backend")
    )

    /**
     * This throws rather than returning a failed Result.
     */
    override fun setAppliedCatalogFilter(catalogFilter: CatalogFilter?) {
        throw UnsupportedOperationException(
            "Unable to set filters on the backend"
        )
    }
}
