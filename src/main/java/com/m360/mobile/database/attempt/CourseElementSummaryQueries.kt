/*
 * Stores id, type and name summaries of course elements in DbCourseElementSummary through a
 * SQLDelight driver. insert upserts one summary and notifies the table name. get returns a Query
 * over a collection of ids, mapped to a caller's type or to DbCourseElementSummary, and that Query
 * listens on the same table name.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CourseElementSummaryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Only name may be null; id and type are asserted with !! and throw if NULL.
   */
  public fun <T : Any> `get`(id: Collection<String>, mapper: (
    id: String,
    type: String,
    name: String?,
  ) -> T): Query<T> = GetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)
    )
  }

  public fun `get`(id: Collection<String>): Query<DbCourseElementSummary> = `get`(id) { id, type,
      name ->
    DbCourseElementSummary(
      id,
      type,
      name
    )
  }

  public fun insert(summary: DbCourseElementSummary) {
    driver.execute(1722328001, """
        |INSERT OR REPLACE INTO DbCourseElementSummary(
        |    id,
        |    type,
        |    name
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, summary.id)
          bindString(1, summary.type)
          bindString(2, summary.name)
      }
    notifyQueries(1722328001) { emit ->
      emit("DbCourseElementSummary")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCourseElementSummary", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCourseElementSummary", listener = listener)
    }

    /**
     * createArguments builds one placeholder per id, so three ids give (?, ?, ?), and each value
     * is bound at its index in iteration order. The identifier is null because the SQL text
     * changes with the collection size. Duplicate ids are bound twice but still match a row only
     * once.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
          val idIndexes = createArguments(count = id.size)
          return driver.executeQuery(null,
          """SELECT DbCourseElementSummary.id, DbCourseElementSummary.type, DbCourseElementSummary.name FROM DbCourseElementSummary WHERE id IN $idIndexes""", mapper, id.size) {
              id.forEachIndexed { index, parameterValue ->
              bindString(index , parameterValue)
              }
        }
    }

    override fun toString(): String = "CourseElementSummary.sq:get"
  }
}
