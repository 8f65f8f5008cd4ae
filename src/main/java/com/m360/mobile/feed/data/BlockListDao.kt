/*
 * Storage contract for per-user blocked id lists: reads return an Either, while insert and clear
 * return nothing.
 */
package com.m360.mobile.feed.data

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

interface BlockListDao {

    suspend fun getBlockedIds(userId: Id<IUser>): Either<List<String>, Throwable>

    suspend fun insert(id: String, userId: Id<IUser>)

    suspend fun clear(userId: Id<IUser>)
}
