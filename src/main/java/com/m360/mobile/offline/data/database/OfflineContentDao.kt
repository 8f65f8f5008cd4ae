/*
 * Keeps offline contents on the device by id, each operation returning an Either whose second side
 * carries the Throwable instead of throwing.
 */
package com.m360.mobile.offline.data.database

import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.util.Either

/**
 * The offline contents stored on the device, by id.
 */
interface OfflineContentDao {
    fun getAll(): Either<List<OfflineContent>, Throwable>
    fun get(id: String): Either<OfflineContent, Throwable>
    fun store(content: OfflineContent): Either<Unit, Throwable>
    fun remove(id: String): Either<Unit, Throwable>
}
