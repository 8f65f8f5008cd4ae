/*
 * Reads and writes rows of the DbSharedModeCourse table for one company through a SQLDelight
 * driver. The adapter's groupIdsAdapter encodes group ids to one string on insert and decodes that
 * string on read. Each insert notifies listeners on the table, so any observed GetQuery runs
 * again.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SharedModeCourseQueries(
  driver: SqlDriver,
  private val dbSharedModeCourseAdapter: DbSharedModeCourse.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position, in the same order as GetQuery's SELECT. The first three columns are
   * asserted non-null and throw if they are null, while offlinedAt may be null.
   */
  public fun <T : Any> get(companyId: String, mapper: (
    companyId: String,
    id: String,
    groupIds: List<String>,
    offlinedAt: Long?,
  ) -> T): Query<T> = GetQuery(companyId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      dbSharedModeCourseAdapter.groupIdsAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)
    )
  }

  /**
   * Default mapping that passes the four columns unchanged into a DbSharedModeCourse.
   */
  public fun get(companyId: String): Query<DbSharedModeCourse> = get(companyId) { companyId_,
      id, groupIds, offlinedAt ->
    DbSharedModeCourse(
      companyId_,
      id,
      groupIds,
      offlinedAt
    )
  }

  public fun insert(course: DbSharedModeCourse) {
    driver.execute(820830153,
        """
        |INSERT OR REPLACE INTO DbSharedModeCourse(
        |    companyId,
        |    id,
        |    groupIds,
        |    offlinedAt
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          // Bind indexes start at 0 and follow the column order of the INSERT.
          bindString(0, course.companyId)
          bindString(1, course.id)
          bindString(2, dbSharedModeCourseAdapter.groupIdsAdapter.encode(course.groupIds))
          // A null offlinedAt is stored as NULL, and getLong(3) reads it back as null.
          bindLong(3, course.offlinedAt)
        }
    // Runs after the write, so listeners added through GetQuery.addListener are told to query
    // again.
    notifyQueries(820830153) { emit ->
      emit("DbSharedModeCourse")
    }
  }

  /**
   * companyId is bound only into the WHERE clause, but listeners attach to the whole table, so an
   * insert for any company notifies them.
   */
  private inner class GetQuery<out T : Any>(
    public val companyId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbSharedModeCourse", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbSharedModeCourse", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1494152122,
        """SELECT DbSharedModeCourse.companyId, DbSharedModeCourse.id, DbSharedModeCourse.groupIds, DbSharedModeCourse.offlinedAt FROM DbSharedModeCourse WHERE companyId = ?""",
        mapper, 1) {
      bindString(0, companyId)
    }

    override fun toString(): String = "SharedModeCourse.sq:get"
  }
}
