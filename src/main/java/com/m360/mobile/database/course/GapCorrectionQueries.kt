/*
 * Reads and writes DbGapCorrection rows through a SQLDelight driver. get builds a GetQuery that
 * selects rows by course element id and maps each row, decoding the stored alternative solutions
 * through the injected adapter. insert encodes that list the same way, upserts the row, then
 * notifies every query listening on the DbGapCorrection table.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class GapCorrectionQueries(
  driver: SqlDriver,
  private val DbGapCorrectionAdapter: DbGapCorrection.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in the GetQuery SELECT order. A NULL courseElementId or
   * alternativeSolutions column throws at its !! assertion, while gapIndex and solution may be
   * null.
   */
  public fun <T : Any> get(courseElementId: String, mapper: (
    courseElementId: String,
    gapIndex: Long?,
    solution: String?,
    alternativeSolutions: List<String>,
  ) -> T): Query<T> = GetQuery(courseElementId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      DbGapCorrectionAdapter.alternativeSolutionsAdapter.decode(cursor.getString(3)!!)
    )
  }

  public fun get(courseElementId: String): Query<DbGapCorrection> = get(courseElementId) { courseElementId_, gapIndex, solution, alternativeSolutions ->
    DbGapCorrection(
      courseElementId_,
      gapIndex,
      solution,
      alternativeSolutions
    )
  }

  /**
   * With INSERT OR REPLACE, a row that conflicts on a unique key is overwritten instead of making
   * the insert fail.
   */
  public fun insert(correction: DbGapCorrection) {
    driver.execute(-1371302684, """
        |INSERT OR REPLACE INTO DbGapCorrection(
        |    courseElementId,
        |    gapIndex,
        |    solution,
        |    alternativeSolutions
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, correction.courseElementId)
          bindLong(1, correction.gapIndex)
          bindString(2, correction.solution)
          bindString(3,
              DbGapCorrectionAdapter.alternativeSolutionsAdapter.encode(correction.alternativeSolutions))
        }
    // This runs after the write, so listeners of any GetQuery re-query and see the new row.
    notifyQueries(-1371302684) { emit ->
      emit("DbGapCorrection")
    }
  }

  private inner class GetQuery<T : Any>(
    public val courseElementId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbGapCorrection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbGapCorrection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1195697419, """
        |SELECT DbGapCorrection.courseElementId, DbGapCorrection.gapIndex, DbGapCorrection.solution, DbGapCorrection.alternativeSolutions FROM DbGapCorrection WHERE courseElementId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, courseElementId)
    }

    /**
     * Label shown when the query is printed.
     */
    override fun toString(): String = "GapCorrection.sq:get"
  }
}
