/*
 * Declares per-user storage of blocked ids: adding one, clearing them all, and reading them back
 * as a list or a Throwable.
 */
package com.m360.mobile.feed.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

interface BlockedIdsRepository {
    suspend fun insert(id: String, userId: Id<IUser>)
    suspend fun clear(userId: Id<IUser>)
    suspend fun getBlockedIds(userId: Id<IUser>): Either<List<String>, Throwable>
}
