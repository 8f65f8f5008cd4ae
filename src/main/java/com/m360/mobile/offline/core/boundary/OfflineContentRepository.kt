/*
 * Declares storage for offline content records by id, where every call except isDependency returns
 * an Either with a Throwable failure.
 */
package com.m360.mobile.offline.core.boundary

import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.util.Either

interface OfflineContentRepository {
    fun getAll(): Either<List<OfflineContent>, Throwable>
    operator fun get(id: String): Either<OfflineContent, Throwable>
    fun store(offlineContent: OfflineContent): Either<Unit, Throwable>
    fun remove(id: String): Either<Unit, Throwable>
    fun isDependency(id: String): Boolean
}
