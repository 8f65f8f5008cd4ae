/*
 * Serves groups and welcome-message flags from a writable cache first, and turns to a source
 * repository only when the cache returns a failure. Groups fetched from the source are written
 * back into the cache. Welcome-message flags are written to both, but a flag read from the source
 * is never copied into the cache.
 */
package com.m360.android.core.group.data.cache

import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.core.boundary.WritableGroupRepository
import com.m360.android.core.group.core.entity.Group
import org.joda.time.Duration

class CachedGroupRepository(
    private val cache: WritableGroupRepository,
    private val source: GroupRepository
) : GroupRepository {

    override fun getGroup(id: String, freshness: Duration, ignoreVisibilityErrors: Boolean): Result<Group> {
        // Any cache failure, a miss included, sends the call to the source. A source failure is
        // rethrown by getOrThrow and turned back into a failed Result by recoverCatching.
        return cache.getGroup(id, freshness, ignoreVisibilityErrors).recoverCatching {
            source.getGroup(id, freshness, ignoreVisibilityErrors).also {
                if (it.isSuccess) cache.store(listOf(it.getOrThrow()))
            }.getOrThrow()
        }
    }

    override fun getGroups(ids: List<String>, freshness: Duration): Map<String, Result<Group>> {
        // Failed cache entries are dropped, so their ids count as not served.
        val cachedGroups = cache.getGroups(ids, freshness).filterValues { it.isSuccess }

        // Only the ids the cache could not serve are fetched from the source
        val groupsToQuery = ids - cachedGroups.keys

        val groupsQueried = when {
            groupsToQuery.isNotEmpty() -> source.getGroups(groupsToQuery, freshness)
                .also { cache.store(it.values.mapNotNull(Result<Group>::getOrNull)) }
            else -> emptyMap()
        }

        // The source is asked only for ids missing from cachedGroups, so the merge normally just
        // adds entries; if both maps shared a key, the source entry would win.
        return cachedGroups + groupsQueried
    }

    override fun setWelcomeMessagePermanentlyHidden(groupId: String, userId: String, isPermanentlyHidden: Boolean): Result<Unit> {
        // The cache's result is discarded, so only the source's result reaches the caller.
        cache.setWelcomeMessagePermanentlyHidden(groupId, userId, isPermanentlyHidden)
        return source.setWelcomeMessagePermanentlyHidden(groupId, userId, isPermanentlyHidden)
    }

    override fun isWelcomeMessagePermanentlyHidden(groupId: String, userId: String): Result<Boolean> = cache
        .isWelcomeMessagePermanentlyHidden(groupId, userId)
        .recoverCatching { source.isWelcomeMessagePermanentlyHidden(groupId, userId).getOrThrow() }
}
