/*
 * Implements WorkspaceDao on top of the SQLDelight workspace and history queries, running every
 * call on the IO dispatcher and returning Success or Failure instead of throwing. Reads fetch the
 * row keyed by userId and turn it into an entity with toEntity. Writes flatten an entity into raw
 * id strings, (id, type name) pairs and epoch milliseconds, then insert or replace the whole row.
 * getOrCreate first makes sure a row exists, so a user with nothing stored gets an empty workspace
 * instead of a failure.
 */
package com.m360.mobile.database.workspace

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.raws
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.workspace.core.entity.History
import com.m360.mobile.workspace.core.entity.TrainingId
import com.m360.mobile.workspace.core.entity.Workspace
import com.m360.mobile.workspace.data.database.WorkspaceDao
import kotlinx.coroutines.withContext

internal class SqlDelightWorkspaceDao(
    database: M360Database,
) : WorkspaceDao {

    private val queries = database.workspaceQueries
    private val historyQueries = database.historyQueries

    /**
     * executeAsOne throws when no row matches userId, so a missing workspace is returned as
     * Failure rather than an empty value.
     */
    override suspend fun get(userId: String): Either<Workspace, Throwable> = withContext(Dispatchers.IO) {
        try {
            val dbWorkspace = queries.get(userId).executeAsOne()
            Success(dbWorkspace.toEntity())
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }

    /**
     * Reads the separate history table, which also holds a completed set; a missing row fails the
     * same way as in get.
     */
    override suspend fun getHistory(userId: String): Either<History, Throwable> = withContext(Dispatchers.IO) {
        try {
            val dbWorkspace = historyQueries.get(userId).executeAsOne()
            Success(dbWorkspace.toEntity())
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }

    override suspend fun getOrCreate(userId: String): Either<Workspace, Throwable> = withContext(Dispatchers.IO) {
        try {
            val dbWorkspace = getOrCreateInDB(userId)
            Success(dbWorkspace.toEntity())
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }

    /**
     * Must run inside the try of getOrCreate, because both queries and the insert can throw.
     */
    private fun getOrCreateInDB(userId: String): DbWorkspace {
        val notInDB = queries.get(userId).executeAsOneOrNull() == null
        // The default row has empty assigned and started sets and syncedAt 0, so its Timestamp is
        // zero milliseconds.
        if (notInDB) {
            queries.insertOrReplace(
                userId = userId,
                assigned = emptySet(),
                started = emptySet(),
                syncedAt = 0,
            )
        }
        // Reads the row back after inserting, so the caller always gets the stored row in both
        // branches.
        return queries.get(userId).executeAsOne()
    }

    override suspend fun store(workspace: Workspace): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Insert-or-replace overwrites every column of the user's row, so a field left out of
            // the entity is cleared rather than merged.
            queries.insertOrReplace(
                userId = workspace.userId,
                assigned = workspace.assigned.raws.toSet(),
                started = workspace.started.map(TrainingId::toDb).toSet(),
                syncedAt = workspace.syncedAt.milliseconds,
            )
            Success(Unit)
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }

    /**
     * Same full-row replace as store, with the completed set added.
     */
    override suspend fun storeHistory(history: History): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            historyQueries.insertOrReplace(
                userId = history.userId,
                assigned = history.assigned.raws.toSet(),
                started = history.started.map(TrainingId::toDb).toSet(),
                completed = history.completed.map(TrainingId::toDb).toSet(),
                syncedAt = history.syncedAt.milliseconds,
            )
            Success(Unit)
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }
}
