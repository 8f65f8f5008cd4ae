package com.m360.mobile.catalog.data

import com.m360.mobile.catalog.core.boundary.CatalogRepository
import com.m360.mobile.catalog.core.entity.CatalogDiscover
import com.m360.mobile.catalog.core.entity.CatalogLayoutConfiguration
import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.data.api.CatalogApi
import com.m360.mobile.catalog.data.api.LayoutConfigurationApi
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.search.data.api.SearchApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.cache.CacheContainer
import com.m360.mobile.util.coroutines.SharedDeferred
import kotlin.time.Duration

internal class CachedCatalogRepository(
    private val catalogApi: CatalogApi,
    private val searchApi: SearchApi,
    private val layoutConfigurationApi: LayoutConfigurationApi,
    private var mediaContentUrlProvider: MediaContentUrlProvider,
) : CatalogRepository, CacheContainer {
    /**
     * Last successful catalog; cleared by cleanCache and replaced on each successful fetch.
     */
    private var catalogDiscover: CatalogDiscover? = null

    // Concurrent callers share one request; a successful result is kept in the cache.
    private var getCatalogFromApi = SharedDeferred<Unit, Either<CatalogDiscover, Throwable>> {
        catalogApi.getCatalogDiscover()
            .map { it.toModel() }
            .onSuccess { catalogDiscover = it }
    }

    override suspend fun getCatalogDiscover(freshness: Duration): Either<CatalogDiscover, Throwable> {
        // A cached catalog is returned only while its syncedAt is within the requested freshness;
        // a stale or missing one triggers a shared fetch.
        return catalogDiscover?.takeIf { it.syncedAt.isFreshEnough(freshness) }?.let { Success(it) }
            ?: getCatalogFromApi(Unit)
    }

    override suspend fun getTrainingsByGroup(
        freshness: Duration,
        groupId: Id<IGroup>,
        pageIndex: Int,
        sectionId: DiscoverSectionId,
    ): Either<CatalogSectionByGroup, Throwable> {
        // Results are paged by pageIndex and filtered by the section's type and skills, both
        // derived from the section id.
        return searchApi
            .searchTrainingByGroupId(
                groupId = groupId,
                page = pageIndex,
                type = sectionId.toApi(),
                skillIds = sectionId.toSkills(),
            )
            .map { searchResult ->
                CatalogSectionByGroup(
                    id = sectionId,
                    size = searchResult.count ?: 0,
                    content = CatalogSectionContent.Trainings(
                        trainings = searchResult.results.mapNotNull { it.toCatalogTraining() }
                    ),
                )
            }
    }

    override suspend fun getDiscoverLayoutConfiguration(
        groupId: Id<IGroup>,
    ): Either<CatalogLayoutConfiguration, Throwable> {
        // Layout configurations are never cached here; every call hits the API.
        return layoutConfigurationApi.getGroupHomeLayoutConfiguration(groupId)
            .map { configuration ->
                configuration.toModel(
                    defaultLang = configuration.defaultLang,
                    sourceLang = configuration.sourceLang,
                    mediaContentUrlProvider = mediaContentUrlProvider,
                )
            }
    }

    override suspend fun getDiscoverHomeLayoutConfiguration(): Either<CatalogLayoutConfiguration, Throwable> {
        return layoutConfigurationApi.getHomeLayoutConfiguration()
            .map { configuration ->
                configuration.toModel(
                    defaultLang = configuration.defaultLang,
                    sourceLang = configuration.sourceLang,
                    mediaContentUrlProvider = mediaContentUrlProvider,
                )
            }
    }

    override fun cleanCache() {
        // Only the discover catalog is cached, so this is all there is to reset; the next
        // getCatalogDiscover call refetches.
        catalogDiscover = null
    }
}
