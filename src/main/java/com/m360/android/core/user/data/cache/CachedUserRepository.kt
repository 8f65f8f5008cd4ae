/*
 * Serves users from a writable cache first and falls back to the source repository, writing
 * whatever the source returns back into the cache so later reads can hit it. Writes through store
 * go only to the cache.
 */
package com.m360.android.core.user.data.cache

import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.boundary.WritableUserRepository
import com.m360.android.core.user.core.entity.User
import org.joda.time.Duration

class CachedUserRepository(
    private val cache: WritableUserRepository,
    private val source: UserRepository
) : WritableUserRepository {

    override fun getUser(id: String, freshness: Duration): Result<User> {
        return cache.getUser(id, freshness)
            .recoverCatching {
                source.getUser(id, freshness)
                    .onSuccess { user -> cache.store(listOf(user)) }
                    .getOrThrow()
            }
    }

    override fun getUsers(ids: Set<String>, freshness: Duration): Map<String, Result<User>> {
        val usersInCache = cache.getUsers(ids, freshness)
            .filter { (_, value) -> value.isSuccess }
        // Only ids the cache could not serve are fetched from the source
        val missing = ids - usersInCache.keys
        // The also binds to the source call alone, so the cache is written only when missing ids
        // were actually fetched.
        val usersInSource = if (missing.isEmpty()) emptyMap() else source.getUsers(missing, freshness)
            .also { users -> cache.store(users.mapNotNull { it.value.getOrNull() }) }
        return usersInCache + usersInSource
    }

    override fun store(users: Collection<User>) {
        cache.store(users)
    }
}
