/*
 * Implements BlockedIdsRepository by forwarding every call unchanged to a BlockListDao. It adds no
 * caching, filtering or error handling, so results and failures come straight from the DAO.
 */
package com.m360.mobile.feed.data

import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

class DatabaseBlockedIdsRepository(private val blockListDao: BlockListDao) : BlockedIdsRepository {

    override suspend fun getBlockedIds(userId: Id<IUser>): Either<List<String>, Throwable> =
        blockListDao.getBlockedIds(userId)

    override suspend fun insert(id: String, userId: Id<IUser>) =
        blockListDao.insert(id, userId)

    override suspend fun clear(userId: Id<IUser>) =
        blockListDao.clear(userId)
}
