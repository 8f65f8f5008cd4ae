/*
 * Holds the SQL for the DbWorkspace table: a select by userId and an insert-or-replace. The Set
 * columns are stored as text and go through DbWorkspace.Adapter's encode and decode. Each write
 * calls notifyQueries with the table name, and GetQuery registers its listeners under that same
 * name, so any live get query is told to run again after a write.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class WorkspaceQueries(
  driver: SqlDriver,
  private val DbWorkspaceAdapter: DbWorkspace.Adapter
) : TransacterImpl(driver) {
  /**
   * Columns are read by index 0 to 3, which must match the column order of the SELECT in GetQuery.
   * The !! assumes that no column is null.
   */
  public fun <T : Any> get(userId: String, mapper: (
    userId: String,
    assigned: Set<String>,
    started: Set<Pair<String, String>>,
    syncedAt: Long
  ) -> T): Query<T> = GetQuery(userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      DbWorkspaceAdapter.assignedAdapter.decode(cursor.getString(1)!!),
      DbWorkspaceAdapter.startedAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!!
    )
  }

  /**
   * Convenience overload that builds DbWorkspace directly from the four columns.
   */
  public fun get(userId: String): Query<DbWorkspace> = get(userId) { userId_, assigned, started,
      syncedAt ->
    DbWorkspace(
      userId_,
      assigned,
      started,
      syncedAt
    )
  }

  public fun insertOrReplace(
    userId: String,
    assigned: Set<String>,
    started: Set<Pair<String, String>>,
    syncedAt: Long
  ) {
    // The final 4 is the number of bound parameters, and binds 0 to 3 follow the order of the
    // placeholders. The same integer identifier is passed to notifyQueries below.
    driver.execute(2_121_064_706,
        """
    |INSERT OR REPLACE INTO DbWorkspace(
    |    userId,
    |    assigned,
    |    started,
    |    syncedAt
    |) VALUES(?,?,?,?)
    """.trimMargin(), 4) {
          bindString(0, userId)
          bindString(1, DbWorkspaceAdapter.assignedAdapter.encode(assigned))
          bindString(2, DbWorkspaceAdapter.startedAdapter.encode(started))
          bindLong(3, syncedAt)
        }
    // Runs after the write, so listeners that re-run their query see the new row.
    notifyQueries(2_121_064_706) { emit ->
      emit("DbWorkspace")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * The listener key "DbWorkspace" matches the name passed to emit in insertOrReplace. Without
     * that match, updates would not reach this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbWorkspace", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbWorkspace", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_157_659_328,
        """SELECT DbWorkspace.userId, DbWorkspace.assigned, DbWorkspace.started, DbWorkspace.syncedAt FROM DbWorkspace WHERE userId = ?""",
        mapper, 1) {
      bindString(0, userId)
    }

    override fun toString(): String = "Workspace.sq:get"
  }
}
