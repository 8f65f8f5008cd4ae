/*
 * Reads and writes DbSheet rows through an SQLDelight driver. getSheet returns a query object that
 * selects one row by id and passes each cursor column, in SELECT order, to a caller mapper. The
 * overload without a mapper builds a DbSheet directly. insert upserts a row and then notifies
 * listeners registered under the "DbSheet" key, so any getSheet query being observed is told to
 * re-run after a write.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SheetQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0–7 follow the column order of the SELECT in GetSheetQuery.execute. The !!
   * calls require id, language, syncedAt and isDownloadable to be non-null in stored rows; a null
   * there throws NullPointerException while mapping.
   */
  public fun <T : Any> getSheet(id: String, mapper: (
    id: String,
    linkedMediaId: String?,
    title: String?,
    htmlBody: String?,
    language: String,
    syncedAt: Long,
    isDownloadable: Boolean,
    createdForCourseId: String?,
  ) -> T): Query<T> = GetSheetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getBoolean(6)!!,
      cursor.getString(7)
    )
  }

  public fun getSheet(id: String): Query<DbSheet> = getSheet(id) { id_, linkedMediaId, title,
      htmlBody, language, syncedAt, isDownloadable, createdForCourseId ->
    DbSheet(
      id_,
      linkedMediaId,
      title,
      htmlBody,
      language,
      syncedAt,
      isDownloadable,
      createdForCourseId
    )
  }

  public fun insert(sheet: DbSheet) {
    // INSERT OR REPLACE replaces an existing row that conflicts on a unique key instead of
    // failing. The same identifier is passed to execute and notifyQueries for this statement.
    driver.execute(1_530_938_031, """
        |INSERT OR REPLACE INTO DbSheet(
        |    id,
        |    linkedMediaId,
        |    title,
        |    htmlBody,
        |    language,
        |    syncedAt,
        |    isDownloadable,
        |    createdForCourseId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, sheet.id)
          bindString(1, sheet.linkedMediaId)
          bindString(2, sheet.title)
          bindString(3, sheet.htmlBody)
          bindString(4, sheet.language)
          bindLong(5, sheet.syncedAt)
          bindBoolean(6, sheet.isDownloadable)
          bindString(7, sheet.createdForCourseId)
        }
    // Emitting "DbSheet" reaches the listeners that GetSheetQuery.addListener registered under the
    // same table key.
    notifyQueries(1_530_938_031) { emit ->
      emit("DbSheet")
    }
  }

  /**
   * Holds the bound id, and Query applies the mapper to each row that execute returns.
   */
  private inner class GetSheetQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbSheet", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbSheet", listener = listener)
    }

    /**
     * Binds id to the single placeholder at index 0. Callers then decide how to consume the
     * result, for example as one row or as a list.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-518_889_953,
        """SELECT DbSheet.id, DbSheet.linkedMediaId, DbSheet.title, DbSheet.htmlBody, DbSheet.language, DbSheet.syncedAt, DbSheet.isDownloadable, DbSheet.createdForCourseId FROM DbSheet WHERE id = ?""",
        mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "Sheet.sq:getSheet"
  }
}
