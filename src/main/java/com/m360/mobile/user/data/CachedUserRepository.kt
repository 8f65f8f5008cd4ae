/*
 * Serves user lookups from a local cache first and fills the gaps from the remote API, so each
 * requested id ends up with its own success or failure result. Cached entries older than the
 * requested freshness, or that failed to load, are dropped and fetched again. Users returned by a
 * successful API call are written back to the DAO, which keeps later calls within the freshness
 * window off the network.
 */
package com.m360.mobile.user.data

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.data.api.ApiUserIds
import com.m360.mobile.user.data.api.UserApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.isSuccess
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class CachedUserRepository(
    private val api: UserApi,
    private val dao: UserDao
) : UserRepository {

    // region Public API

    override suspend fun getUsers(
        ids: Set<Id<IUser>>,
        freshness: Duration
    ): Map<Id<IUser>, Either<User, Throwable>> {
        // First, get users from cache
        val cachedUsers = getUsersFromCache(ids, freshness)

        // Then get the rest from the API
        val usersToFetch = ids.minus(cachedUsers.keys)

        // Both maps have disjoint keys, so nothing is overwritten; e.g. ids {a, b, c} with a fresh
        // cached a and a stale b fetches {b, c} and merges the results.
        return cachedUsers + getUsersFromApi(usersToFetch)
    }

    // endregion

    // region Private helpers

    private suspend fun getUsersFromCache(ids: Set<Id<IUser>>, freshness: Duration) =
        dao.getUsers(ids)
            .mapValues { it.value.ifFreshEnough(freshness = freshness) }
            .filterValues(Either<User, Throwable>::isSuccess)

    /**
     * An empty id set skips the network call entirely; otherwise the response is keyed by raw id
     * string and then split into one result per requested id.
     */
    private suspend fun getUsersFromApi(userIds: Set<Id<IUser>>): Map<Id<IUser>, Either<User, Throwable>> {
        // If not needed, skip the request
        val users: Either<Map<String, User>, Throwable> = if (userIds.isEmpty()) Success(emptyMap())
        else {
            // Get the remaining users
            val userList = api.getUsers(userIds = ApiUserIds(userIds.map(Id<*>::raw).toSet()))
                .map { apiUsers -> apiUsers.mapValues { it.value.toModel() } }

            // Cache them
            if (userList is Either.First) cacheUsers(userList.value)

            // An API failure is not cached, and through flatMap the same failure becomes the
            // result of every requested id.
            userList
        }

        // Convert the result to a map of id to individual result
        return userIds.associateWith { id ->
            users.flatMap {
                try {
                    // getValue throws when the API omitted this id, turning only that id into a
                    // Failure.
                    Success(it.getValue(id.raw))
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
        }
    }

    /**
     * Only the user values are stored; the DAO is expected to key them by each user's own id.
     */
    private suspend fun cacheUsers(users: Map<String, User>) =
        dao.insert(users = users.values)

    /**
     * A stale cached user becomes a NoSuchElementException Failure, which getUsersFromCache then
     * filters out so the id is refetched.
     */
    private fun Either<User, Throwable>.ifFreshEnough(freshness: Duration) =
        flatMap {
            try {
                Success(
                    it.takeIf { user -> user.syncedAt.isFreshEnough(freshness = freshness) }
                        ?: throw NoSuchElementException("User is not fresh enough")
                )
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    // endregion
}
