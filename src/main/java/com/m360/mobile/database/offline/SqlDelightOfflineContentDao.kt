/*
 * Implements OfflineContentDao on the database's offlineContentQueries, converting rows with
 * toModel and toDbModel. Every method catches any Throwable, including mapping errors such as an
 * unknown type name, and returns it as a Failure instead of throwing.
 */
package com.m360.mobile.database.offline

import com.m360.mobile.database.M360Database
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.data.database.OfflineContentDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

internal class SqlDelightOfflineContentDao(database: M360Database) : OfflineContentDao {
    private val queries = database.offlineContentQueries
    /**
     * An empty table gives Success with an empty list.
     */
    override fun getAll(): Either<List<OfflineContent>, Throwable> = try {
        Success(
            queries.getAll().executeAsList().map(DbOfflineContent::toModel),
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * executeAsOne throws when no row has this id, so a missing id comes back as a Failure, not as
     * null.
     */
    override fun get(id: String): Either<OfflineContent, Throwable> = try {
        Success(
            queries.get(id).executeAsOne().toModel(),
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun store(content: OfflineContent): Either<Unit, Throwable> = try {
        queries.insert(content.toDbModel())
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun remove(id: String): Either<Unit, Throwable> = try {
        queries.delete(id)
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}
