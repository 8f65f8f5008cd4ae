/*
 * Stores and reads one workspace row per user in the DbSessionWorkspace table. Each set-of-strings
 * column is turned to and from text through the column adapters held by the database object. Reads
 * go through GetQuery, whose cursor mapper decodes the seven columns by position and hands them to
 * a caller-supplied mapper. Each write runs a single SQL statement through the driver and then
 * notifies the queries in the get list, so live get queries re-run and observers see the new
 * state.
 */
package com.m360.mobile.database.database

import com.m360.mobile.database.workspace.DbSessionWorkspace
import com.m360.mobile.database.workspace.SessionWorkspaceQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SessionWorkspaceQueriesImpl(
  private val database: M360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), SessionWorkspaceQueries {
  /**
   * Registry of live get queries; every write method below passes this list to notifyQueries so
   * those queries are re-run.
   */
  internal val `get`: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index 0 to 6, which relies on the table's column order because GetQuery
   * selects *; the !! calls mean a NULL in any column throws instead of reaching the mapper.
   */
  public override fun <T : Any> `get`(userId: String, mapper: (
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
      database.dbSessionWorkspaceAdapter.assignedAdapter.decode(cursor.getString(1)!!),
      database.dbSessionWorkspaceAdapter.openAccessAdapter.decode(cursor.getString(2)!!),
      database.dbSessionWorkspaceAdapter.completedAdapter.decode(cursor.getString(3)!!),
      database.dbSessionWorkspaceAdapter.notActionableAdapter.decode(cursor.getString(4)!!),
      database.dbSessionWorkspaceAdapter.waitListAdapter.decode(cursor.getString(5)!!),
      cursor.getLong(6)!!
    )
  }

  /**
   * Default mapping that packs the seven decoded values into a DbSessionWorkspace in the same
   * order.
   */
  public override fun `get`(userId: String): Query<DbSessionWorkspace> = `get`(userId) { userId_,
      assigned, openAccess, completed, notActionable, waitList, syncedAt ->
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

  public override fun insertOrReplace(
    userId: String,
    assigned: Set<String>,
    openAccess: Set<String>,
    completed: Set<String>,
    notActionable: Set<String>,
    waitList: Set<String>,
    syncedAt: Long,
  ): Unit {
    // INSERT OR REPLACE replaces a row that conflicts on a unique key as a whole, so callers must
    // supply every field, not just the changed ones.
    driver.execute(1294990078, """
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
          bindString(1, userId)
          bindString(2, database.dbSessionWorkspaceAdapter.assignedAdapter.encode(assigned))
          bindString(3, database.dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
          bindString(4, database.dbSessionWorkspaceAdapter.completedAdapter.encode(completed))
          bindString(5, database.dbSessionWorkspaceAdapter.notActionableAdapter.encode(notActionable))
          bindString(6, database.dbSessionWorkspaceAdapter.waitListAdapter.encode(waitList))
          bindLong(7, syncedAt)
        }
    // Notifies after the statement has run, so re-run get queries read the new row.
    notifyQueries(1294990078) { database.sessionWorkspaceQueries.get }
  }

  /**
   * Changes only the completed column; if no row has this userId nothing is written, yet listeners
   * are still notified.
   */
  public override fun updateCompleted(completed: Set<String>, userId: String): Unit {
    driver.execute(-2076842520, """UPDATE DbSessionWorkspace SET completed = ? WHERE userId = ?""",
        2) {
          bindString(1, database.dbSessionWorkspaceAdapter.completedAdapter.encode(completed))
          bindString(2, userId)
        }
    notifyQueries(-2076842520) { database.sessionWorkspaceQueries.get }
  }

  public override fun updateOpenAccess(openAccess: Set<String>, userId: String): Unit {
    driver.execute(400714833, """UPDATE DbSessionWorkspace SET openAccess = ? WHERE userId = ?""",
        2) {
          bindString(1, database.dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
          bindString(2, userId)
        }
    notifyQueries(400714833) { database.sessionWorkspaceQueries.get }
  }

  /**
   * Sets assigned, openAccess and waitList in one statement so the three change together;
   * completed and syncedAt keep their stored values.
   */
  public override fun updateSessionStates(
    assigned: Set<String>,
    openAccess: Set<String>,
    waitList: Set<String>,
    userId: String,
  ): Unit {
    driver.execute(-169194155,
        """UPDATE DbSessionWorkspace SET assigned = ?, openAccess = ?, waitList = ? WHERE userId = ?""",
        4) {
          bindString(1, database.dbSessionWorkspaceAdapter.assignedAdapter.encode(assigned))
          bindString(2, database.dbSessionWorkspaceAdapter.openAccessAdapter.encode(openAccess))
          bindString(3, database.dbSessionWorkspaceAdapter.waitListAdapter.encode(waitList))
          bindString(4, userId)
        }
    notifyQueries(-169194155) { database.sessionWorkspaceQueries.get }
  }

  /**
   * Holds the userId so that every re-run after a notification queries the same user. The get list
   * is passed to Query so that writes notifying that list reach this query.
   */
  private inner class GetQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(`get`, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1006784836,
        """SELECT * FROM DbSessionWorkspace WHERE userId = ?""", 1) {
          bindString(1, userId)
        }

    public override fun toString(): String = "SessionWorkspace.sq:get"
  }
}
