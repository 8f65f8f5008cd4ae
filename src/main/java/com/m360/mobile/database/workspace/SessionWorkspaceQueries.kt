/*
 * Reads and updates one user's DbSessionWorkspace row, whose five set columns are stored as text
 * through per-column adapters. get returns a Query bound to a userId whose listeners watch the
 * DbSessionWorkspace table. insertOrReplace writes a whole row, while the three update methods
 * rewrite only some columns of an existing row. Each write emits the table name afterwards, so
 * listeners registered by get queries learn of the change.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SessionWorkspaceQueries(
    driver: SqlDriver,
    private val dbSessionWorkspaceAdapter: DbSessionWorkspace.Adapter,
) : TransacterImpl(driver) {
    /**
     * Maps the seven selected columns by index, in the SELECT's order; notActionable is written
     * only through insertOrReplace, since no update method here touches it, and a NULL in any
     * column makes !! throw.
     */
    public fun <T : Any> get(userId: String, mapper: (
        userId: String,
        assigned: Set<String>,
        openAccess: Set<String>,
        completed: Set<String>,
        notActionable: Set<String>,
        waitList: Set<String>,
        syncedAt: Long,
    ) -> T): Query<T> = GetQuery(userId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            dbSessionWorkspaceAdapter.assignedAdapter.decode(cursor.getString(1)!!),
            dbSessionWorkspaceAdapter.openAccessAdapter.decode(cursor.getString(2)!!),
            dbSessionWorkspaceAdapter.completedAdapter.decode(cursor.getString(3)!!),
            dbSessionWorkspaceAdapter.notActionableAdapter.decode(cursor.getString(4)!!),
            dbSessionWorkspaceAdapter.waitListAdapter.decode(cursor.getString(5)!!),
            cursor.getLong(6)!!
        )
    }

    public fun get(userId: String): Query<DbSessionWorkspace> = get(userId) { userId_, assigned,
        openAccess, completed, notActionable, waitList, syncedAt ->
        DbSessionWorkspace(
            userId_,
            assigned,
            openAccess,
            completed,
            notActionable,
            waitList,
            syncedAt
        )
    }

    public fun insertOrReplace(
        userId: String,
        assigned: Set<String>,
        openAccess: Set<String>,
        completed: Set<String>,
        notActionable: Set<String>,
        waitList: Set<String>,
        syncedAt: Long,
    ) {
        // Positions 0 to 6 follow the column list, so adding a column means changing the SQL, the
        // parameter count 7 and every bind index together.
        driver.execute(1_294_990_078, """
            |INSERT OR REPLACE INTO DbSessionWorkspace(
            |    userId,
            |    assigned,
            |    openAccess,
            |    completed,
            |    notActionable,
            |    waitList,
            |    syncedAt
            |) VALUES(?,?,?,?,?,?,?)
        """.trimMargin(), 7) {
            bindString(0, userId)
            bindString(1, dbSessionWorkspaceAdapter.assignedAdapter.encode(assigned))
            bindString(2, dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
            bindString(3, dbSessionWorkspaceAdapter.completedAdapter.encode(completed))
            bindString(4, dbSessionWorkspaceAdapter.notActionableAdapter.encode(notActionable))
            bindString(5, dbSessionWorkspaceAdapter.waitListAdapter.encode(waitList))
            bindLong(6, syncedAt)
        }
        notifyQueries(1_294_990_078) { emit ->
            emit("DbSessionWorkspace")
        }
    }

    /**
     * Changes only completed; if no row has this userId, the UPDATE matches nothing and no row is
     * created, yet listeners are still notified.
     */
    public fun updateCompleted(completed: Set<String>, userId: String) {
        driver.execute(-2_076_842_520, """UPDATE DbSessionWorkspace SET completed = ? WHERE userId = ?""", 2) {
            bindString(0, dbSessionWorkspaceAdapter.completedAdapter.encode(completed))
            bindString(1, userId)
        }
        notifyQueries(-2_076_842_520) { emit ->
            emit("DbSessionWorkspace")
        }
    }

    /**
     * Follows the same pattern as updateCompleted for openAccess; the new set replaces the stored
     * one whole rather than being merged with it.
     */
    public fun updateOpenAccess(openAccess: Set<String>, userId: String) {
        driver.execute(400_714_833, """UPDATE DbSessionWorkspace SET openAccess = ? WHERE userId = ?""", 2) {
            bindString(0, dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
            bindString(1, userId)
        }
        notifyQueries(400_714_833) { emit ->
            emit("DbSessionWorkspace")
        }
    }

    /**
     * Rewrites assigned, openAccess and waitList in one statement while completed, notActionable
     * and syncedAt keep their stored values; userId is bound last, at index 3, to match the WHERE
     * placeholder.
     */
    public fun updateSessionStates(
        assigned: Set<String>,
        openAccess: Set<String>,
        waitList: Set<String>,
        userId: String,
    ) {
        driver.execute(-169_194_155, """UPDATE DbSessionWorkspace SET assigned = ?, openAccess = ?, waitList = ? WHERE userId = ?""", 4) {
            bindString(0, dbSessionWorkspaceAdapter.assignedAdapter.encode(assigned))
            bindString(1, dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
            bindString(2, dbSessionWorkspaceAdapter.waitListAdapter.encode(waitList))
            bindString(3, userId)
        }
        notifyQueries(-169_194_155) { emit ->
            emit("DbSessionWorkspace")
        }
    }

    private inner class GetQuery<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Subscribes to the whole table, not one user's row, so a write for any userId notifies
         * this query's listeners.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("DbSessionWorkspace", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("DbSessionWorkspace", listener = listener)
        }

        /**
         * Selects by the userId held in this GetQuery, so each get call gives a query bound to one
         * user.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-1_006_784_836, """
        |SELECT DbSessionWorkspace.userId, DbSessionWorkspace.assigned, DbSessionWorkspace.openAccess, DbSessionWorkspace.completed, DbSessionWorkspace.notActionable, DbSessionWorkspace.waitList, DbSessionWorkspace.syncedAt FROM DbSessionWorkspace WHERE userId = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, userId)
        }

        override fun toString(): String = "SessionWorkspace.sq:get"
    }
}
