/*
 * The two catalog loads suspend and take a freshness Duration, while the downloaded trainings need
 * none. The filter calls do not suspend, and every read comes back wrapped in Result. The applied
 * filter may be null, both when read and when written.
 */
package com.m360.android.catalog.core.boundary

import com.m360.android.catalog.core.entity.CatalogDiscover
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogList
import com.m360.android.catalog.core.entity.CatalogTraining
import org.joda.time.Duration

/**
 * The catalog's trainings, its filters and the filter the user applied.
 */
interface CatalogRepository {
    suspend fun getCatalogDiscover(freshness: Duration): Result<CatalogDiscover>
    suspend fun getCatalogList(freshness: Duration): Result<CatalogList>
    suspend fun getDownloadedTrainings(): Result<List<CatalogTraining>>
    fun getCatalogFilter(): Result<CatalogFilter>
    fun getAppliedCatalogFilter(): Result<CatalogFilter?>
    fun setAppliedCatalogFilter(catalogFilter: CatalogFilter?)
}
