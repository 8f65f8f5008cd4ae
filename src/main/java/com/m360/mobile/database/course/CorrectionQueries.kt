/*
 * Reads and writes rows of the DbCorrection table through a SqlDriver, converting the four
 * list-valued corrections to and from stored strings with the adapters passed in. getCorrection
 * returns a Query whose SELECT runs only when the query is executed. insert writes a row and then
 * notifies listeners of the DbCorrection table, so any live getCorrection query re-runs and sees
 * the new data.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Supplies an encode/decode pair for each list column; insert and the read mapper use the same
 * adapter per column so a stored value round-trips.
 */
public class CorrectionQueries(
  driver: SqlDriver,
  private val DbCorrectionAdapter: DbCorrection.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position 0 to 7, matching the SELECT order in GetCorrectionQuery; questionId,
   * explanation and syncedAt are asserted non-null, so a NULL there throws, while a NULL list
   * column skips decoding and reaches the mapper as null.
   */
  public fun <T : Any> getCorrection(questionId: String, mapper: (
    questionId: String,
    explanation: String,
    trueFalseCorrection: Boolean?,
    areaCorrection: List<String>?,
    multichoiceCorrection: List<String>?,
    linkerCorrection: List<String>?,
    orderCorrection: List<String>?,
    syncedAt: Long,
  ) -> T): Query<T> = GetCorrectionQuery(questionId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2),
      cursor.getString(3)?.let { DbCorrectionAdapter.areaCorrectionAdapter.decode(it) },
      cursor.getString(4)?.let { DbCorrectionAdapter.multichoiceCorrectionAdapter.decode(it) },
      cursor.getString(5)?.let { DbCorrectionAdapter.linkerCorrectionAdapter.decode(it) },
      cursor.getString(6)?.let { DbCorrectionAdapter.orderCorrectionAdapter.decode(it) },
      cursor.getLong(7)!!
    )
  }

  public fun getCorrection(questionId: String): Query<DbCorrection> = getCorrection(questionId) {
      questionId, explanation, trueFalseCorrection, areaCorrection, multichoiceCorrection,
      linkerCorrection, orderCorrection, syncedAt ->
    DbCorrection(
      questionId,
      explanation,
      trueFalseCorrection,
      areaCorrection,
      multichoiceCorrection,
      linkerCorrection,
      orderCorrection,
      syncedAt
    )
  }

  /**
   * INSERT OR REPLACE replaces any row this one conflicts with, so inserting again for a
   * conflicting row overwrites it rather than failing.
   */
  public fun insert(correction: DbCorrection) {
    driver.execute(788914492,
        """
        |INSERT OR REPLACE INTO DbCorrection(
        |    questionId,
        |    explanation,
        |    trueFalseCorrection,
        |    areaCorrection,
        |    multichoiceCorrection,
        |    linkerCorrection,
        |    orderCorrection,
        |    syncedAt
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          // Bind indexes 0 to 7 follow the column list above; reordering one without the other
          // would store values in the wrong columns.
          bindString(0, correction.questionId)
          bindString(1, correction.explanation)
          bindBoolean(2, correction.trueFalseCorrection)
          // A null list is bound as SQL NULL rather than encoded, and the reader turns it back
          // into null.
          bindString(3, correction.areaCorrection?.let { 
            DbCorrectionAdapter.areaCorrectionAdapter.encode(it)
          })
          bindString(4, correction.multichoiceCorrection?.let { 
            DbCorrectionAdapter.multichoiceCorrectionAdapter.encode(it)
          })
          bindString(5, correction.linkerCorrection?.let { 
            DbCorrectionAdapter.linkerCorrectionAdapter.encode(it)
          })
          bindString(6, correction.orderCorrection?.let { 
            DbCorrectionAdapter.orderCorrectionAdapter.encode(it)
          })
          bindLong(7, correction.syncedAt)
        }
    // Runs after the write so listeners registered on the same table name through
    // GetCorrectionQuery.addListener are told to re-query.
    notifyQueries(788914492) { emit ->
      emit("DbCorrection")
    }
  }

  /**
   * Keeps the bound questionId and defers the SELECT to execute, so the same Query can run again
   * after each change notification.
   */
  private inner class GetCorrectionQuery<out T : Any>(
    public val questionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("DbCorrection", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbCorrection", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-949358735,
        """
        |SELECT DbCorrection.questionId, DbCorrection.explanation, DbCorrection.trueFalseCorrection, DbCorrection.areaCorrection, DbCorrection.multichoiceCorrection, DbCorrection.linkerCorrection, DbCorrection.orderCorrection, DbCorrection.syncedAt FROM DbCorrection WHERE questionId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, questionId)
    }

    public override fun toString(): String = "Correction.sq:getCorrection"
  }
}
