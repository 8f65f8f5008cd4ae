/*
 * Implements BlockListDao on top of the block-list SQL queries, and runs each call on
 * Dispatchers.IO so the blocking database work stays off the caller's thread. Ids are passed in
 * their raw string form. Only reads are wrapped in Either; insert and clear let any exception
 * reach the caller.
 */
package com.m360.mobile.database.blocklist

import com.m360.mobile.database.M360Database
import com.m360.mobile.feed.data.BlockListDao
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SqlDelightBlockListDao(
    database: M360Database,
) : BlockListDao {
    private val queries =
        database.blockListQueries

    override suspend fun getBlockedIds(userId: Id<IUser>): Either<List<String>, Throwable> {
        return withContext(Dispatchers.IO) {
            try {
                Success(
                    queries.getBlockList(
                            userId.raw,
                        )
                        .executeAsList()
                        .map { item -> item.entityId }
                )
            } catch (e: Throwable) {
                Failure(e)
            }
        }
    }

    override suspend fun insert(id: String, userId: Id<IUser>) {
        withContext(Dispatchers.IO) {
            queries.insert(
                entityId = id,
                userId = userId.raw,
            )
        }
    }

    override suspend fun clear(userId: Id<IUser>) {
        withContext(Dispatchers.IO) {
            queries.clear(userId = userId.raw)
        }
    }
}
