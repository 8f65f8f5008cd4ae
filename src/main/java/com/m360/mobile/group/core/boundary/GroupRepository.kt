/*
 * Loads groups by id, either with a maximum cache age or under a CachedOrOffline policy. The
 * single-group lookup delegates to the batch lookup and unwraps one entry.
 */
package com.m360.mobile.group.core.boundary

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.cache.CachedOrOffline
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

interface GroupRepository {
    // A group missing from the returned map becomes a failure instead of a thrown exception
    suspend fun getGroup(
        groupId: Id<IGroup>,
        freshness: Duration = 1.days,
    ): Either<Group, Throwable> =
        when (val groups = getGroups(listOf(groupId), freshness)) {
            is Either.First -> try {
                // getValue throws NoSuchElementException when the batch succeeded but its map has
                // no entry for this id.
                Success(groups.value.getValue(groupId))
            } catch (e: Throwable) {
                Failure(e)
            }
            is Either.Second -> Either.second(groups.value)
        }

    /**
     * freshness defaults to one day; both overloads return a map keyed by group id.
     */
    suspend fun getGroups(
        groupIds: List<Id<IGroup>>,
        freshness: Duration = 1.days,
    ): Either<Map<Id<IGroup>, Group>, Throwable>
    suspend fun getGroups(
        groupIds: List<Id<IGroup>>,
        cachedOrOffline: CachedOrOffline,
    ): Either<Map<Id<IGroup>, Group>, Throwable>
}
