/*
 * Reads and writes the DbHistory row for a user, turning its three set columns to and from text
 * through the adapters passed in. get builds a Query whose execute selects by userId and whose
 * listeners watch the DbHistory table. insertOrReplace writes all five columns, then notifies that
 * table so that listeners registered by get queries are told of the change.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class HistoryQueries(
    driver: SqlDriver,
    private val dbHistoryAdapter: DbHistory.Adapter,
) : TransacterImpl(driver) {
    /**
     * Cursor columns are read by index in the SELECT's order (userId, assigned, started,
     * completed, syncedAt), and each !! means a NULL column throws rather than reaching the
     * mapper.
     */
    public fun <T : Any> get(userId: String, mapper: (
        userId: String,
        assigned: Set<String>,
        started: Set<@JvmSuppressWildcards Pair<String, String>>,
        completed: Set<@JvmSuppressWildcards Pair<String, String>>,
        syncedAt: Long,
    ) -> T): Query<T> = GetQuery(userId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            dbHistoryAdapter.assignedAdapter.decode(cursor.getString(1)!!),
            dbHistoryAdapter.startedAdapter.decode(cursor.getString(2)!!),
            dbHistoryAdapter.completedAdapter.decode(cursor.getString(3)!!),
            cursor.getLong(4)!!
        )
    }

    public fun get(userId: String): Query<DbHistory> = get(userId) { userId_, assigned, started,
        completed, syncedAt ->
        DbHistory(
            userId_,
            assigned,
            started,
            completed,
            syncedAt
        )
    }

    public fun insertOrReplace(
        userId: String,
        assigned: Set<String>,
        started: Set<@JvmSuppressWildcards Pair<String, String>>,
        completed: Set<@JvmSuppressWildcards Pair<String, String>>,
        syncedAt: Long,
    ) {
        // Binds the five values by position, 0 to 4, to match the column list; each set is encoded
        // by its own adapter, so a set written here must be decodable by that same adapter in get.
        driver.execute(1_161_531_875, """
            |INSERT OR REPLACE INTO DbHistory(
            |    userId,
            |    assigned,
            |    started,
            |    completed,
            |    syncedAt
            |) VALUES(?, ?,?,?,?)
            """.trimMargin(), 5) {
            bindString(0, userId)
            bindString(1, dbHistoryAdapter.assignedAdapter.encode(assigned))
            bindString(2, dbHistoryAdapter.startedAdapter.encode(started))
            bindString(3, dbHistoryAdapter.completedAdapter.encode(completed))
            bindLong(4, syncedAt)
        }
        // Emits the table name that GetQuery listeners subscribe to, so writes here reach
        // observers of get.
        notifyQueries(1_161_531_875) { emit ->
            emit("DbHistory")
        }
    }

    private inner class GetQuery<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("DbHistory", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("DbHistory", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(78_689_569, """
        |SELECT DbHistory.userId, DbHistory.assigned, DbHistory.started, DbHistory.completed, DbHistory.syncedAt FROM DbHistory WHERE userId = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, userId)
        }

        override fun toString(): String = "History.sq:get"
    }
}
