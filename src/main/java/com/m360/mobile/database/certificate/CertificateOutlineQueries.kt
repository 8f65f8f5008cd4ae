/*
 * Reads and writes cached certificate outlines in the DbCertificateOutline table through a
 * SQLDelight driver. get builds a GetQuery filtered by pathId, and its cursor mapper turns each
 * row into a type the caller chooses. insert writes a row and then notifies listeners of that
 * table, so any GetQuery registered through addListener learns it should re-run.
 */
package com.m360.mobile.database.certificate

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CertificateOutlineQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor columns are read by position, so indices 0 to 5 must keep the order of the SELECT list
   * in GetQuery.execute; every column except image is asserted non-null, so a NULL stored in any
   * other column throws here.
   */
  public fun <T : Any> get(pathId: String, mapper: (
    pathId: String,
    id: String,
    name: String,
    description: String,
    image: String?,
    syncedAt: Long,
  ) -> T): Query<T> = GetQuery(pathId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!!
    )
  }

  public fun get(pathId: String): Query<DbCertificateOutline> = get(pathId) { pathId_, id, name,
      description, image, syncedAt ->
    DbCertificateOutline(
      pathId_,
      id,
      name,
      description,
      image,
      syncedAt
    )
  }

  public fun insert(outline: DbCertificateOutline) {
    // With OR REPLACE, a row that conflicts with an existing one on a unique constraint replaces
    // it instead of failing, so writing the same outline again updates it.
    driver.execute(-791920739,
        """
    |INSERT OR REPLACE INTO DbCertificateOutline(
    |    pathId,
    |    id,
    |    name,
    |    description,
    |    image,
    |    syncedAt
    |) VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
          bindString(0, outline.pathId)
          bindString(1, outline.id)
          bindString(2, outline.name)
          bindString(3, outline.description)
          bindString(4, outline.image)
          bindLong(5, outline.syncedAt)
        }
    // This runs after the write and emits only DbCertificateOutline, so only listeners on that
    // table are told to re-run; without it, an observed get would keep returning its old rows.
    notifyQueries(-791920739) { emit ->
      emit("DbCertificateOutline")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val pathId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCertificateOutline", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCertificateOutline", listener = listener)
    }

    /**
     * This runs each time the Query executes, not when get is called, so it always reads current
     * rows; a pathId with no rows gives an empty cursor rather than an error.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1536303886,
        """
        |SELECT DbCertificateOutline.pathId, DbCertificateOutline.id, DbCertificateOutline.name, DbCertificateOutline.description, DbCertificateOutline.image, DbCertificateOutline.syncedAt FROM DbCertificateOutline WHERE pathId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, pathId)
    }

    override fun toString(): String = "CertificateOutline.sq:get"
  }
}
