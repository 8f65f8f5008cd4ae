/*
 * Reads and writes per-user workspace rows in DbPathWorkspace, where the two Set<String> fields
 * are stored as strings. Conversion goes through the adapters on database.dbPathWorkspaceAdapter:
 * encode on insert, decode on read. Reads therefore depend on rows having been written with the
 * same adapters. insertOrReplace notifies the queries listening on the shared get list, so live
 * GetQuery results refresh after each write.
 */
package com.m360.mobile.database.database

import com.m360.mobile.database.workspace.DbPathWorkspace
import com.m360.mobile.database.workspace.PathWorkspaceQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PathWorkspaceQueriesImpl(
  private val database: M360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), PathWorkspaceQueries {
  /**
   * Listener list for GetQuery instances, passed to notifyQueries by insertOrReplace.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns 1 and 2 are decoded from stored strings into sets; a NULL in any column makes the !!
   * throw.
   */
  override fun <T : Any> get(userId: String, mapper: (
    userId: String,
    assigned: Set<String>,
    openAccess: Set<String>,
    syncedAt: Long,
  ) -> T): Query<T> = GetQuery(userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.dbPathWorkspaceAdapter.assignedAdapter.decode(cursor.getString(1)!!),
      database.dbPathWorkspaceAdapter.openAccessAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!!
    )
  }

  override fun get(userId: String): Query<DbPathWorkspace> = get(userId, ::DbPathWorkspace)

  override fun insertOrReplace(
    userId: String,
    assigned: Set<String>,
    openAccess: Set<String>,
    syncedAt: Long,
  ) {
    // trimMargin strips everything up to the leading pipe on each line, leaving plain SQL with
    // four placeholders.
    driver.execute(-1762930361, """
        |INSERT OR REPLACE INTO DbPathWorkspace(
        |    userId,
        |    assigned,
        |    openAccess,
        |    syncedAt
        |) VALUES(?,?,?,?)
        """.trimMargin(), 4) {
          bindString(1, userId)
          // Each set is encoded by its own adapter, matching the decode used when reading.
          bindString(2, database.dbPathWorkspaceAdapter.assignedAdapter.encode(assigned))
          bindString(3, database.dbPathWorkspaceAdapter.openAccessAdapter.encode(openAccess))
          bindLong(4, syncedAt)
        }
    // Fired after the write, so re-run queries observe the replaced row.
    notifyQueries(-1762930361) { database.pathWorkspaceQueries.get }
  }

  private inner class GetQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(get, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1079634565,
        """SELECT * FROM DbPathWorkspace WHERE userId = ?""", 1) {
          bindString(1, userId)
        }

    override fun toString(): String = "PathWorkspace.sq:get"
  }
}
