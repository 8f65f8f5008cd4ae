/*
 * Runs the two statements on the path workspace table: a lookup by userId and an insert-or-replace
 * of a whole row. Reads build a GetQuery that binds the userId and maps cursor columns in select
 * order, decoding the two set columns through the injected adapters. Writes encode the sets the
 * same way, then notify listeners on the table name so that live GetQuery results run again.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PathWorkspaceQueries(
    driver: SqlDriver,
    private val DbPathWorkspaceAdapter: DbPathWorkspace.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column indexes 0 to 3 follow the SELECT list in GetQuery, and the !! assume that no column
   * comes back null.
   */
  public fun <T : Any> get(userId: String, mapper: (
    userId: String,
    assigned: Set<String>,
    openAccess: Set<String>,
    syncedAt: Long,
  ) -> T): Query<T> = GetQuery(userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      DbPathWorkspaceAdapter.assignedAdapter.decode(cursor.getString(1)!!),
      DbPathWorkspaceAdapter.openAccessAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!!
    )
  }

  public fun get(userId: String): Query<DbPathWorkspace> = get(userId) { userId_, assigned, openAccess, syncedAt ->
    DbPathWorkspace(
      userId_,
      assigned,
      openAccess,
      syncedAt
    )
  }

  public fun insertOrReplace(
    userId: String,
    assigned: Set<String>,
    openAccess: Set<String>,
    syncedAt: Long,
  ) {
    // A row that clashes on a unique or primary key is replaced rather than rejected, and each set
    // is stored as the string its adapter produces.
    driver.execute(-1762930361, """
        |INSERT OR REPLACE INTO DbPathWorkspace(
        |    userId,
        |    assigned,
        |    openAccess,
        |    syncedAt
        |) VALUES(?,?,?,?)
        """.trimMargin(), 4) {
          bindString(0, userId)
          bindString(1, DbPathWorkspaceAdapter.assignedAdapter.encode(assigned))
          bindString(2, DbPathWorkspaceAdapter.openAccessAdapter.encode(openAccess))
          bindLong(3, syncedAt)
        }
    // Emitting the table name wakes the listeners that GetQuery registered under the same name.
    notifyQueries(-1762930361) { emit ->
      emit("DbPathWorkspace")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbPathWorkspace", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbPathWorkspace", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1079634565, """SELECT DbPathWorkspace.userId, DbPathWorkspace.assigned, DbPathWorkspace.openAccess, DbPathWorkspace.syncedAt FROM DbPathWorkspace WHERE userId = ?""", mapper, 1) {
      bindString(0, userId)
    }

    override fun toString(): String = "PathWorkspace.sq:get"
  }
}
