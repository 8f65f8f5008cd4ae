/*
 * Reads and writes certification summaries in the DbCertificationSummary table, looked up by the
 * numeric uid. The generic get builds a GetQuery that maps twelve columns by position, and the
 * overload maps them into DbCertificationSummary. insert writes a summary with INSERT OR REPLACE
 * and then emits the table name, so any GetQuery listening on that table is told to run again.
 * Status and type are kept as plain strings.
 */
package com.m360.mobile.database.certificate

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CertificationSummaryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read in the SELECT order of GetQuery.execute. Only description (2) and expiryDate
   * (7) may be null; a NULL in any other column throws on the !! assertion.
   */
  public fun <T : Any> get(uid: Long, mapper: (
    id: String,
    name: String,
    description: String?,
    uid: Long,
    downloadUrl: String,
    syncedAt: Long,
    deliveryDate: Long,
    expiryDate: Long?,
    pathName: String,
    sessionName: String,
    certificationStatus: String,
    type: String,
  ) -> T): Query<T> = GetQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!
    )
  }

  /**
   * uid_ avoids a clash with the method's uid argument; the row's uid read from the cursor is what
   * goes into DbCertificationSummary.
   */
  public fun get(uid: Long): Query<DbCertificationSummary> = get(uid) { id, name, description,
      uid_, downloadUrl, syncedAt, deliveryDate, expiryDate, pathName, sessionName,
      certificationStatus, type ->
    DbCertificationSummary(
      id,
      name,
      description,
      uid_,
      downloadUrl,
      syncedAt,
      deliveryDate,
      expiryDate,
      pathName,
      sessionName,
      certificationStatus,
      type
    )
  }

  public fun insert(summary: DbCertificationSummary) {
    // The 12 here must equal the number of placeholders and of bind calls; a mismatch leaves a
    // parameter unbound or out of range.
    driver.execute(580149886,
        """
    |INSERT OR REPLACE INTO DbCertificationSummary(
    |    id,
    |    name,
    |    description,
    |    uid,
    |    downloadUrl,
    |    syncedAt,
    |    deliveryDate,
    |    expiryDate,
    |    pathName,
    |    sessionName,
    |    certificationStatus,
    |    type
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 12) {
          bindString(0, summary.id)
          bindString(1, summary.name)
          // description and, below, expiryDate may be null, and null is stored as SQL NULL.
          bindString(2, summary.description)
          bindLong(3, summary.uid)
          bindString(4, summary.downloadUrl)
          bindLong(5, summary.syncedAt)
          bindLong(6, summary.deliveryDate)
          bindLong(7, summary.expiryDate)
          bindString(8, summary.pathName)
          bindString(9, summary.sessionName)
          bindString(10, summary.certificationStatus)
          bindString(11, summary.type)
        }
    // Listeners learn of the change only after the row is written, and only those on
    // DbCertificationSummary are notified.
    notifyQueries(580149886) { emit ->
      emit("DbCertificationSummary")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val uid: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCertificationSummary", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCertificationSummary", listener = listener)
    }

    /**
     * Each execution re-reads the table with uid bound at index 0, so a fresh run after insert
     * returns the replaced row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1728148047,
        """
        |SELECT DbCertificationSummary.id, DbCertificationSummary.name, DbCertificationSummary.description, DbCertificationSummary.uid, DbCertificationSummary.downloadUrl, DbCertificationSummary.syncedAt, DbCertificationSummary.deliveryDate, DbCertificationSummary.expiryDate, DbCertificationSummary.pathName, DbCertificationSummary.sessionName, DbCertificationSummary.certificationStatus, DbCertificationSummary.type FROM DbCertificationSummary WHERE uid = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, uid)
    }

    override fun toString(): String = "CertificationSummary.sq:get"
  }
}
