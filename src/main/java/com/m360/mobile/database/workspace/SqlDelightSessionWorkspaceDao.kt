/*
 * Stores each user's session workspace, the sets of session ids grouped as assigned, open access,
 * completed, not actionable and wait list, through SQLDelight queries, and turns rows into
 * entities with toEntity. Every public method catches any Throwable and returns it as a Failure
 * instead of throwing. Most writes first call getOrCreateInDB, which inserts an all-empty row with
 * syncedAt 0 for an unknown user, so a later read and update always finds a row.
 */
package com.m360.mobile.database.workspace

import com.m360.mobile.database.M360Database
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.workspace.core.entity.SessionWorkspace
import com.m360.mobile.workspace.data.SessionWorkspaceDao

class SqlDelightSessionWorkspaceDao(database: M360Database) : SessionWorkspaceDao {
    private val queries = database.sessionWorkspaceQueries

    override fun getOrCreate(userId: String): Either<SessionWorkspace, Throwable> = try {
        Success(getOrCreateInDB(userId).toEntity())
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Unlike getOrCreate, this never inserts a row: executeAsOne throws when the user has no row,
     * and that comes back as a Failure.
     */
    override fun get(userId: String): Either<SessionWorkspace, Throwable> = try {
        Success(queries.get(userId).executeAsOne().toEntity())
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun store(workspace: SessionWorkspace): Either<Unit, Throwable> = try {
        // Every id the incoming workspace places in any category, used below to drop those ids
        // from the stored wait list.
        val allSessions = workspace.assigned + workspace.completed + workspace.openAccess + workspace.notActionable

        val old = getOrCreateInDB(workspace.userId)
        // Assigned, open access and not actionable are replaced outright, but completed is unioned
        // with the stored set so it never shrinks, and the wait list keeps only stored ids that
        // the incoming workspace does not place elsewhere. Example: stored waitList {a, b} and
        // incoming assigned {a} store waitList {b}.
        queries.insertOrReplace(
            userId = workspace.userId,
            assigned = workspace.assigned,
            openAccess = workspace.openAccess,
            completed = workspace.completed + old.completed,
            notActionable = workspace.notActionable,
            waitList = old.waitList - allSessions,
            syncedAt = workspace.syncedAt.milliseconds,
        )
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    private fun getOrCreateInDB(userId: String): DbSessionWorkspace {
        if (queries.get(userId).executeAsOneOrNull() == null) {
            queries.insertOrReplace(
                userId = userId,
                assigned = emptySet(),
                openAccess = emptySet(),
                completed = emptySet(),
                notActionable = emptySet(),
                waitList = emptySet(),
                syncedAt = 0,
            )
        }
        // Re-reads after the conditional insert so the caller gets the row as stored, whether it
        // was just created or already existed.
        return queries.get(userId).executeAsOne()
    }

    override fun updateSessionState(
        userId: String,
        sessionId: String,
        isInAssigned: Boolean,
        isInOpenAccess: Boolean,
        isInWaitList: Boolean,
    ): Either<Unit, Throwable> = try {
        val workspace = getOrCreateInDB(userId)
        // Only the three flagged sets are rewritten, each passed to updatedWithElement with its
        // own flag; completed and notActionable are left as stored.
        queries.updateSessionStates(
            assigned = workspace.assigned.updatedWithElement(sessionId, isInAssigned),
            openAccess = workspace.openAccess.updatedWithElement(sessionId, isInOpenAccess),
            waitList = workspace.waitList.updatedWithElement(sessionId, isInWaitList),
            userId = userId,
        )
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun addCompletedSession(userId: String, sessionId: String): Either<Unit, Throwable> = try {
        val workspace = getOrCreateInDB(userId)
        // Adding an id that is already in the completed set leaves the set unchanged.
        queries.updateCompleted(
            workspace.completed + sessionId,
            userId,
        )
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun updateOpenAccessSession(userId: String, sessionId: String, isInOpenAccess: Boolean): Either<Unit, Throwable> = try {
        val workspace = getOrCreateInDB(userId)
        val updated = workspace.openAccess.updatedWithElement(sessionId, isInOpenAccess)
        queries.updateOpenAccess(updated, userId)
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}
