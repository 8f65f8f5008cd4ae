/*
 * Reads and writes DbSharedModeSession rows through a SqlDriver and converts the two list columns
 * with the injected adapter. get builds a GetQuery filtered by companyId whose cursor mapper
 * decodes each row. insert upserts a row and then notifies listeners on the DbSharedModeSession
 * table, so observers of any GetQuery learn of the change.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SharedModeSessionQueries(
  driver: SqlDriver,
  private val DbSharedModeSessionAdapter: DbSharedModeSession.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes follow the SELECT column order. The non-null assertions depend on the first
   * four columns never being null, while offlinedAt is read as nullable.
   */
  public fun <T : Any> get(companyId: String, mapper: (
    companyId: String,
    id: String,
    userIds: List<String>,
    groupIds: List<String>,
    offlinedAt: Long?,
  ) -> T): Query<T> = GetQuery(companyId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      DbSharedModeSessionAdapter.userIdsAdapter.decode(cursor.getString(2)!!),
      DbSharedModeSessionAdapter.groupIdsAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)
    )
  }

  /**
   * Default mapper that builds the data class. companyId_ avoids shadowing the function's own
   * companyId parameter.
   */
  public fun get(companyId: String): Query<DbSharedModeSession> = get(companyId) { companyId_,
      id, userIds, groupIds, offlinedAt ->
    DbSharedModeSession(
      companyId_,
      id,
      userIds,
      groupIds,
      offlinedAt
    )
  }

  public fun insert(DbSharedModeSession: DbSharedModeSession) {
    // INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of
    // failing, so re-inserting the same session leaves a single row.
    driver.execute(1_842_399_318,
        """
    |INSERT OR REPLACE INTO DbSharedModeSession(
    |    companyId,
    |    id,
    |    userIds,
    |    groupIds,
    |    offlinedAt
    |) VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          bindString(0, DbSharedModeSession.companyId)
          bindString(1, DbSharedModeSession.id)
          bindString(2, DbSharedModeSessionAdapter.userIdsAdapter.encode(DbSharedModeSession.userIds))
          bindString(3, DbSharedModeSessionAdapter.groupIdsAdapter.encode(DbSharedModeSession.groupIds))
          bindLong(4, DbSharedModeSession.offlinedAt)
        }
    // Runs after the write so that listeners registered by GetQuery on this table are told to
    // refresh.
    notifyQueries(1_842_399_318) { emit ->
      emit("DbSharedModeSession")
    }
  }

  /**
   * Listeners attach by table name only, so an insert for any companyId notifies every GetQuery,
   * whatever companyId it filters on.
   */
  private inner class GetQuery<out T : Any>(
    public val companyId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbSharedModeSession", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbSharedModeSession", listener = listener)
    }

    /**
     * Runs the SELECT on every execution and binds companyId to the single placeholder. A
     * companyId with no sessions yields an empty result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_049_460_519,
        """
    |SELECT DbSharedModeSession.companyId, DbSharedModeSession.id, DbSharedModeSession.userIds, DbSharedModeSession.groupIds, DbSharedModeSession.offlinedAt FROM DbSharedModeSession WHERE companyId = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, companyId)
    }

    override fun toString(): String = "SharedModeSession.sq:get"
  }
}
