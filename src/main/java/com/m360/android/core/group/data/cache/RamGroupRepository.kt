/*
 * Keeps groups in an in-memory SoftCache keyed by id. Any group that is absent or not fresh enough
 * is reported as a failure, so a caller can look elsewhere. Welcome-message flags are not
 * supported here.
 */
package com.m360.android.core.group.data.cache

import com.m360.android.core.group.core.boundary.WritableGroupRepository
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.utils.cache.SoftCache
import com.m360.android.core.utils.isFreshEnough
import javax.inject.Inject
import org.joda.time.Duration

class RamGroupRepository @Inject constructor() : WritableGroupRepository {

    private val groups = SoftCache<String, Group>()

    override fun getGroup(id: String, freshness: Duration, ignoreVisibilityErrors: Boolean) = runCatching {
        // A stale entry counts as a missing one and fails with NoSuchElementException.
        groups[id]?.takeIf {
           it.syncedAt.isFreshEnough(freshness)
        } ?: throw NoSuchElementException()
    }

    override fun getGroups(ids: List<String>, freshness: Duration) = ids.associateWith { id ->
        getGroup(id, freshness, false)
    }

    override fun store(groups: Collection<Group>) {
        // A group whose id is already present replaces the earlier entry.
        groups.forEach { group -> this.groups.put(group.id, group) }
    }

    override fun setWelcomeMessagePermanentlyHidden(groupId: String, userId: String, isPermanentlyHidden: Boolean): Result<Unit> {
        return Result.failure(UnsupportedOperationException())
    }

    override fun isWelcomeMessagePermanentlyHidden(groupId: String, userId: String): Result<Boolean> {
        // Always a failure; when this class is the cache of CachedGroupRepository, the lookup goes
        // on to its source.
        return Result.failure(UnsupportedOperationException())
    }
}
