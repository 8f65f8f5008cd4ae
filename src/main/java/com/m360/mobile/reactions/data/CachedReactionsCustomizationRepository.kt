/*
 * Serves a group's custom reaction media ids from a JSON string kept in Settings. It calls
 * ReactionsCustomizationApi when the stored copy is absent, unreadable or not fresh enough. A
 * network success is written back under the same key with a new timestamp. A network failure is
 * returned without touching the stored copy.
 */
package com.m360.mobile.reactions.data

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.boundary.ReactionsCustomizationRepository
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.data.api.ReactionsCustomizationApi
import com.m360.mobile.reactions.data.api.toEntity
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.settings.Settings
import kotlin.time.Duration
import com.m360.mobile.util.map

internal class CachedReactionsCustomizationRepository(
    private val networkSource: ReactionsCustomizationApi,
    private val cacheRepository: Settings,
) : ReactionsCustomizationRepository {

    override suspend fun getCustomReactions(groupId: Id<IGroup>, freshness: Duration): Either<CustomReactions, Throwable> {
        // One stored entry per group, keyed by this prefix followed by groupId's string form.
        val cacheKey = CACHE_KEY + groupId
        val cache = cacheRepository.readString(cacheKey) ?: ""

        val customReactions = cache.decodeCustomReactions(freshness)
        // Any decode or staleness failure from decodeCustomReactions falls through to the network
        // fetch.
        if (customReactions is Either.First) return Success(customReactions.value)

        val customReactionsFromNetwork = networkSource.getCustomization(groupId)
            .map {
                // A response without reactions becomes default CustomReactions and is cached like
                // any other success, so fresh reads will not refetch it.
                it.reactions?.toEntity() ?: CustomReactions()
            }

        if (customReactionsFromNetwork is Either.First) {
            cacheRepository.write(cacheKey, customReactionsFromNetwork.value.storeForCache())
        }

        return customReactionsFromNetwork
    }

    private companion object {
        const val CACHE_KEY = "custom_reactions_cache_key_"
    }
}
