/*
 * Declares the suspending catalog reads, each returning an Either that carries either the value or
 * a Throwable, so callers branch on the result rather than catching exceptions.
 */
package com.m360.mobile.catalog.core.boundary

import com.m360.mobile.catalog.core.entity.CatalogDiscover
import com.m360.mobile.catalog.core.entity.CatalogLayoutConfiguration
import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CatalogRepository {
    /**
     * Takes a freshness Duration, unlike the two layout reads, which take none.
     */
    suspend fun getCatalogDiscover(freshness: Duration): Either<CatalogDiscover, Throwable>
    suspend fun getDiscoverHomeLayoutConfiguration(): Either<CatalogLayoutConfiguration, Throwable>
    suspend fun getDiscoverLayoutConfiguration(groupId: Id<IGroup>): Either<CatalogLayoutConfiguration, Throwable>
    /**
     * Loads one page of one section of a group, selected by pageIndex and sectionId.
     */
    suspend fun getTrainingsByGroup(
        freshness: Duration,
        groupId: Id<IGroup>,
        pageIndex: Int,
        sectionId: DiscoverSectionId
    ): Either<CatalogSectionByGroup, Throwable>
}
