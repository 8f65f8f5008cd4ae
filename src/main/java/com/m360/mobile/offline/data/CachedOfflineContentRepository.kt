/*
 * Implements OfflineContentRepository by passing each read, store and removal straight to
 * OfflineContentDao and returning its Either unchanged; only isDependency adds logic of its own.
 */
package com.m360.mobile.offline.data

import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.data.database.OfflineContentDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault

class CachedOfflineContentRepository(
    private val localSource: OfflineContentDao,
) : OfflineContentRepository {
    override fun getAll(): Either<List<OfflineContent>, Throwable> {
        return localSource.getAll()
    }

    override fun store(offlineContent: OfflineContent): Either<Unit, Throwable> {
        return localSource.store(offlineContent)
    }

    override fun get(id: String): Either<OfflineContent, Throwable> {
        return localSource.get(id)
    }

    override fun remove(id: String): Either<Unit, Throwable> {
        return localSource.remove(id)
    }

    /**
     * A failed getAll counts as no content, so this returns false; otherwise every dependency list
     * of every entry is flattened, e.g. {a:[x,y], b:[z]} gives [x,y,z], and searched for id.
     */
    override fun isDependency(id: String): Boolean {
        return localSource.getAll().getOrDefault(emptyList())
            .map { offlineContent -> offlineContent.dependencies.values.flatten() }
            .flatten()
            .contains(id)
    }
}
