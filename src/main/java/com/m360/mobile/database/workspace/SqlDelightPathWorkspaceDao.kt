/*
 * Reads and writes path workspaces through the generated queries on the IO dispatcher, returning
 * every thrown error as a Failure instead of letting it escape. Reads turn database rows into
 * PathWorkspace entities with toEntity. Store turns entity IDs and the timestamp back into raw
 * strings and milliseconds. getOrCreate writes a blank row when none exists, then reads it back.
 */
package com.m360.mobile.database.workspace

import com.m360.mobile.database.database.M360Database
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.id.raws
import com.m360.mobile.workspace.core.entity.PathWorkspace
import com.m360.mobile.workspace.data.PathWorkspaceDao
import kotlinx.coroutines.withContext

class SqlDelightPathWorkspaceDao(database: M360Database) : PathWorkspaceDao {

    private val queries = database.pathWorkspaceQueries

    /**
     * executeAsOne throws when no row matches, so a missing workspace comes back as a Failure.
     */
    override suspend fun get(userId: String): Either<PathWorkspace, Throwable> = withContext(Dispatchers.IO) {
        try {
            queries
                .get(userId = userId)
                .executeAsOne()
                .toEntity()
                .let(::Success)
        } catch (throwable: Throwable) {
            throwable.let(::Failure)
        }
    }

    override suspend fun getOrCreate(userId: String): Either<PathWorkspace, Throwable> = withContext(Dispatchers.IO) {
        try {
            getOrCreateInDB(userId)
                .toEntity()
                .let(::Success)
        } catch (throwable: Throwable) {
            throwable.let(::Failure)
        }
    }

    /**
     * A new user gets empty sets and syncedAt 0, and the row is read again so the caller gets what
     * the database holds.
     */
    private fun getOrCreateInDB(userId: String): DbPathWorkspace {
        val workspace = queries
            .get(userId = userId)
            .executeAsOneOrNull()

        if (workspace == null) {
            queries.insertOrReplace(
                userId = userId,
                assigned = emptySet(),
                openAccess = emptySet(),
                syncedAt = 0L
            )
        }

        return queries
            .get(userId = userId)
            .executeAsOne()
    }

    override suspend fun store(workspace: PathWorkspace): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // ID collections are unwrapped to raw strings and deduplicated by toSet before they
            // are encoded.
            queries.insertOrReplace(
                userId = workspace.userId,
                assigned = workspace.assigned.raws.toSet(),
                openAccess = workspace.openAccess.raws.toSet(),
                syncedAt = workspace.syncedAt.milliseconds
            )
                .let(::Success)
        } catch (throwable: Throwable) {
            throwable.let(::Failure)
        }
    }
}
