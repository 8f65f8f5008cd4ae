/*
 * Serves catalog data from in-memory copies while they exist and are fresh enough, and otherwise
 * fetches it from the network repository. Each successful discover or list fetch is stored in
 * memory, and its trainings are passed to the offline updater. Downloaded trainings come only from
 * the offline loader. The filter is cached without any freshness check, and the applied filter
 * exists only in memory. cleanCache resets all four fields, so the next calls fetch again.
 */
package com.m360.android.catalog.data.cache

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogDiscover
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogList
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.data.api.NetworkCatalogRepository
import com.m360.android.core.utils.isFreshEnough
import com.m360.android.core.utils.cache.CacheContainer
import javax.inject.Inject
import org.joda.time.Duration

internal class CachedCatalogRepository @Inject constructor(
    private val networkCatalogRepository: NetworkCatalogRepository,
    private val offlineCatalogUpdater: UpdateOfflineCatalog,
    private val offlineCatalogLoader: LoadCatalogOffline,
) : CatalogRepository, CacheContainer, com.m360.android.util.cacheregister.CacheContainer {

    private var localCatalogDiscover: CatalogDiscover? = null
    private var localCatalogList: CatalogList? = null
    private var localCatalogFilter: CatalogFilter? = null
    private var appliedCatalogFilter: CatalogFilter? = null

    override suspend fun getCatalogDiscover(freshness: Duration): Result<CatalogDiscover> {
        // The cached copy is reused only if its syncAt passes isFreshEnough for the requested
        // freshness; otherwise the call falls through to the network.
        if (localCatalogDiscover != null && localCatalogDiscover!!.syncAt.isFreshEnough(freshness)) {
            return Result.success(localCatalogDiscover!!)
        }
        // Missing or stale cache: fetch from the network and refresh the offline copy.
        return runCatching {
            networkCatalogRepository.getCatalogDiscover(freshness)
                .onSuccess { catalog ->
                    localCatalogDiscover = catalog
                    // The catalog is cached before this runs, so if update throws, the new copy
                    // stays cached even though the call returns a failure.
                    offlineCatalogUpdater.update(catalog.trainings)
                }
                .getOrThrow()
        }
    }

    override suspend fun getCatalogList(freshness: Duration): Result<CatalogList> {
        if (localCatalogList != null && localCatalogList!!.syncAt.isFreshEnough(freshness)) {
            return Result.success(localCatalogList!!)
        }
        return runCatching {
            networkCatalogRepository.getCatalogList(freshness)
                .onSuccess { catalog ->
                    localCatalogList = catalog
                    offlineCatalogUpdater.update(catalog.trainings)
                }
                .getOrThrow()
        }
    }

    /**
     * Nothing is cached here; any exception from load reaches the caller instead of becoming a
     * failed Result.
     */
    override suspend fun getDownloadedTrainings(): Result<List<CatalogTraining>> =
        Result.success(offlineCatalogLoader.load())

    override fun getCatalogFilter(): Result<CatalogFilter> {
        // The cached filter has no freshness check, so it is reused until cleanCache clears it.
        if (localCatalogFilter != null) {
            return Result.success(localCatalogFilter!!)
        }
        return runCatching {
            networkCatalogRepository.getCatalogFilter()
                .onSuccess { catalogFilter ->
                    localCatalogFilter = catalogFilter
                }
                .getOrThrow()
        }
    }

    /**
     * This call always succeeds; a null value means no filter has been applied.
     */
    override fun getAppliedCatalogFilter(): Result<CatalogFilter?> = Result.success(appliedCatalogFilter)

    override fun setAppliedCatalogFilter(catalogFilter: CatalogFilter?) {
        appliedCatalogFilter = catalogFilter
    }

    /**
     * Only the in-memory copies are cleared; data written by the offline updater is left as it is.
     */
    override fun cleanCache() {
        localCatalogDiscover = null
        localCatalogList = null
        appliedCatalogFilter = null
        localCatalogFilter = null
    }
}
