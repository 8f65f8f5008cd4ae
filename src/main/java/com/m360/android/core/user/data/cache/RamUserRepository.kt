/*
 * Keeps users in memory in a SoftCache keyed by user id, and serves one only while its syncedAt
 * passes isFreshEnough for the requested freshness.
 */
package com.m360.android.core.user.data.cache

import com.m360.android.core.user.core.boundary.WritableUserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.cache.SoftCache
import com.m360.android.core.utils.isFreshEnough
import org.joda.time.Duration

class RamUserRepository : WritableUserRepository {

    private val users = SoftCache<String, User>()

    override fun getUser(id: String, freshness: Duration): Result<User> {
        // A missing entry and a stale one both end as a failed Result holding
        // NoSuchElementException.
        return runCatching {
            users.get(key = id)
                ?.takeIf { user -> user.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException()
        }
    }

    override fun getUsers(ids: Set<String>, freshness: Duration): Map<String, Result<User>> {
        // Each requested id gets its own Result, so absent ids still appear as keys.
        return ids.associateWith { id -> getUser(id, freshness) }
    }

    override fun store(users: Collection<User>) {
        users.forEach { user -> this.users.put(key = user.id, value = user) }
    }
}
