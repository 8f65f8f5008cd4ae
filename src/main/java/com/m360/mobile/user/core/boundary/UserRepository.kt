/*
 * Defines user lookup by id within a freshness window, where the single-user read is built on the
 * batch read.
 */
package com.m360.mobile.user.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface UserRepository {

    suspend fun getUser(id: Id<IUser>, freshness: Duration = DEFAULT_FRESHNESS): Either<User, Throwable> {
        // Asks for a one-id set and returns a Failure wrapping NullPointerException when the
        // result map has no entry for that id.
        return getUsers(ids = setOf(id), freshness).let { users ->
            users.getOrElse(id) { Failure(NullPointerException("No user found.")) }
        }
    }

    suspend fun getUsers(ids: Set<Id<IUser>>, freshness: Duration = DEFAULT_FRESHNESS): Map<Id<IUser>, Either<User, Throwable>>

    companion object {
        val DEFAULT_FRESHNESS = 7.toDuration(DurationUnit.DAYS)
    }
}
