/*
 * Reads and writes full certification records in the DbCertification table, keyed for lookup by
 * the numeric uid. The generic get wraps a GetQuery whose mapper reads fourteen columns by
 * position, and the second get fills DbCertification directly. insert writes every field of a
 * DbCertification with INSERT OR REPLACE and then notifies listeners of DbCertification. That
 * notification is what makes a GetQuery that was registered through addListener run again and see
 * the new row.
 */
package com.m360.mobile.database.certificate

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CertificationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Indices 0 to 13 follow the SELECT list in GetQuery.execute one for one. Only image (8),
   * expiryDate (11) and validity (13) may be null; any other NULL column fails the !! assertion,
   * so adding or reordering a column means changing this mapper, the SELECT and insert together.
   */
  public fun <T : Any> get(uid: Long, mapper: (
    id: String,
    certificateName: String,
    recipientName: String,
    trainingName: String,
    certificateDescription: String,
    uid: Long,
    downloadUrl: String,
    syncedAt: Long,
    image: String?,
    certificationAuthority: String,
    deliveryDate: Long,
    expiryDate: Long?,
    companyId: String,
    validity: Long?,
  ) -> T): Query<T> = GetQuery(uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12)!!,
      cursor.getLong(13)
    )
  }

  /**
   * The parameter is called uid_ because uid is already the name of the method's argument; the
   * row's own value is what goes into DbCertification.
   */
  public fun get(uid: Long): Query<DbCertification> = get(uid) { id, certificateName,
      recipientName, trainingName, certificateDescription, uid_, downloadUrl, syncedAt, image,
      certificationAuthority, deliveryDate, expiryDate, companyId, validity ->
    DbCertification(
      id,
      certificateName,
      recipientName,
      trainingName,
      certificateDescription,
      uid_,
      downloadUrl,
      syncedAt,
      image,
      certificationAuthority,
      deliveryDate,
      expiryDate,
      companyId,
      validity
    )
  }

  public fun insert(certification: DbCertification) {
    // The 14 passed after the SQL is the number of placeholders and must match the count of
    // question marks and of bind calls below.
    driver.execute(1770224758,
        """
    |INSERT OR REPLACE INTO DbCertification(
    |    id,
    |    certificateName,
    |    recipientName,
    |    trainingName,
    |    certificateDescription,
    |    uid,
    |    downloadUrl,
    |    syncedAt,
    |    image,
    |    certificationAuthority,
    |    deliveryDate,
    |    expiryDate,
    |    companyId,
    |    validity
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 14) {
          bindString(0, certification.id)
          bindString(1, certification.certificateName)
          bindString(2, certification.recipientName)
          bindString(3, certification.trainingName)
          bindString(4, certification.certificateDescription)
          bindLong(5, certification.uid)
          bindString(6, certification.downloadUrl)
          bindLong(7, certification.syncedAt)
          // image, expiryDate and validity are nullable properties, and passing null binds SQL
          // NULL, which the mapper reads back as null.
          bindString(8, certification.image)
          bindString(9, certification.certificationAuthority)
          bindLong(10, certification.deliveryDate)
          bindLong(11, certification.expiryDate)
          bindString(12, certification.companyId)
          bindLong(13, certification.validity)
        }
    // This uses the same identifier as the execute call above and emits only DbCertification, so
    // listeners on other tables stay quiet.
    notifyQueries(1770224758) { emit ->
      emit("DbCertification")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val uid: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCertification", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCertification", listener = listener)
    }

    /**
     * Only the uid filter is bound, at index 0, so a uid that matches no row yields an empty
     * result instead of an error.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1013025095,
        """
        |SELECT DbCertification.id, DbCertification.certificateName, DbCertification.recipientName, DbCertification.trainingName, DbCertification.certificateDescription, DbCertification.uid, DbCertification.downloadUrl, DbCertification.syncedAt, DbCertification.image, DbCertification.certificationAuthority, DbCertification.deliveryDate, DbCertification.expiryDate, DbCertification.companyId, DbCertification.validity FROM DbCertification WHERE uid = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, uid)
    }

    override fun toString(): String = "Certification.sq:get"
  }
}
