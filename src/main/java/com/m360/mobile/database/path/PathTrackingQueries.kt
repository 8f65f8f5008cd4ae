/*
 * Reads and writes path-tracking rows of the DbPathTracking table through an SQLDelight driver.
 * Each read method wraps a private Query subclass. That subclass's execute runs a SELECT, and its
 * mapper turns cursor columns 0 to 10 into caller values, decoding the two list columns with the
 * adapter passed at construction. insert writes a whole row and then notifies the DbPathTracking
 * table, so any Query that registered a listener for that table is told to re-run. Reads by path
 * and by session share one column order, which every mapper depends on.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * dbPathTrackingAdapter supplies the string codecs for stepTrackingIds and requirementsIds: reads
 * decode with it and insert encodes with it, so a row read back matches what was written only
 * while both directions use the same adapter.
 */
public class PathTrackingQueries(
  driver: SqlDriver,
  private val dbPathTrackingAdapter: DbPathTracking.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column indexes in the mapper follow the SELECT column order in GetByPathQuery. Columns read
   * with !! throw NullPointerException if the stored value is null, while sessionId (1) and
   * certificationUid (7) may be null.
   */
  public fun <T : Any> getByPath(
    pathId: String,
    learnerId: String,
    mapper: (
      pathId: String,
      sessionId: String?,
      learnerId: String,
      status: String,
      isEnrolled: Boolean,
      isSelfEnrolled: Boolean,
      progress: Long,
      certificationUid: Long?,
      syncedAt: Long,
      stepTrackingIds: List<String>,
      requirementsIds: List<String>,
    ) -> T,
  ): Query<T> = GetByPathQuery(pathId, learnerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getBoolean(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8)!!,
      dbPathTrackingAdapter.stepTrackingIdsAdapter.decode(cursor.getString(9)!!),
      dbPathTrackingAdapter.requirementsIdsAdapter.decode(cursor.getString(10)!!)
    )
  }

  /**
   * Builds DbPathTracking from the eleven mapped values, passed in column order.
   */
  public fun getByPath(pathId: String, learnerId: String): Query<DbPathTracking> = getByPath(pathId, learnerId) { pathId, sessionId, learnerId, status, isEnrolled, isSelfEnrolled, progress, certificationUid, syncedAt, stepTrackingIds, requirementsIds ->
    DbPathTracking(
      pathId,
      sessionId,
      learnerId,
      status,
      isEnrolled,
      isSelfEnrolled,
      progress,
      certificationUid,
      syncedAt,
      stepTrackingIds,
      requirementsIds
    )
  }

  /**
   * Maps columns exactly as getByPath does; a null sessionId is a valid filter and matches rows
   * whose sessionId is null.
   */
  public fun <T : Any> getBySession(
    sessionId: String?,
    learnerId: String,
    mapper: (
      pathId: String,
      sessionId: String?,
      learnerId: String,
      status: String,
      isEnrolled: Boolean,
      isSelfEnrolled: Boolean,
      progress: Long,
      certificationUid: Long?,
      syncedAt: Long,
      stepTrackingIds: List<String>,
      requirementsIds: List<String>,
    ) -> T,
  ): Query<T> = GetBySessionQuery(sessionId, learnerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getBoolean(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8)!!,
      dbPathTrackingAdapter.stepTrackingIdsAdapter.decode(cursor.getString(9)!!),
      dbPathTrackingAdapter.requirementsIdsAdapter.decode(cursor.getString(10)!!)
    )
  }

  /**
   * The underscored names are the lambda's own column values, kept apart from this function's
   * sessionId and learnerId arguments.
   */
  public fun getBySession(sessionId: String?, learnerId: String): Query<DbPathTracking> =
      getBySession(sessionId, learnerId) { pathId, sessionId_, learnerId_, status, isEnrolled, isSelfEnrolled, progress, certificationUid, syncedAt, stepTrackingIds, requirementsIds ->
    DbPathTracking(
      pathId,
      sessionId_,
      learnerId_,
      status,
      isEnrolled,
      isSelfEnrolled,
      progress,
      certificationUid,
      syncedAt,
      stepTrackingIds,
      requirementsIds
    )
  }

  /**
   * Because of INSERT OR REPLACE, a row that clashes with an existing one on a uniqueness
   * constraint replaces it instead of failing, so inserting the same key twice acts as an update.
   */
  public fun insert(tracking: DbPathTracking) {
    driver.execute(
      identifier = 461245264,
      sql = """
          |INSERT OR REPLACE INTO DbPathTracking(
          |    pathId,
          |    sessionId,
          |    learnerId,
          |    status,
          |    isEnrolled,
          |    isSelfEnrolled,
          |    progress,
          |    certificationUid,
          |    syncedAt,
          |    stepTrackingIds,
          |    requirementsIds
          |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(),
      parameters = 11
    ) {
      bindString(0, tracking.pathId)
      // sessionId, and certificationUid below, may be null and are then bound as SQL NULL.
      bindString(1, tracking.sessionId)
      bindString(2, tracking.learnerId)
      bindString(3, tracking.status)
      bindBoolean(4, tracking.isEnrolled)
      bindBoolean(5, tracking.isSelfEnrolled)
      bindLong(6, tracking.progress)
      bindLong(7, tracking.certificationUid)
      bindLong(8, tracking.syncedAt)
      // The list columns are stored as encoded strings, and the decode calls in the read mappers
      // must invert this encoding.
      bindString(9, dbPathTrackingAdapter.stepTrackingIdsAdapter.encode(tracking.stepTrackingIds))
      bindString(10, dbPathTrackingAdapter.requirementsIdsAdapter.encode(tracking.requirementsIds))
    }
    // Notifying after the write lets listeners of both GetByPathQuery and GetBySessionQuery,
    // registered under "DbPathTracking", re-query and see the new row.
    notifyQueries(461245264) { emit ->
      emit("DbPathTracking")
    }
  }

  /**
   * Keeps the filter values so each execute re-binds the same pathId and learnerId. Listeners are
   * registered per table, so any write that notifies DbPathTracking re-runs this query, even when
   * the write is for another path.
   */
  private inner class GetByPathQuery<out T : Any>(
    public val pathId: String,
    public val learnerId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("DbPathTracking", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("DbPathTracking", listener = listener)
    }

    /**
     * The fixed identifier lets the driver cache the prepared statement, since this SQL text never
     * changes.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 2062770203,
      sql = """
          |SELECT DbPathTracking.pathId, DbPathTracking.sessionId, DbPathTracking.learnerId, DbPathTracking.status, DbPathTracking.isEnrolled, DbPathTracking.isSelfEnrolled, DbPathTracking.progress, DbPathTracking.certificationUid, DbPathTracking.syncedAt, DbPathTracking.stepTrackingIds, DbPathTracking.requirementsIds FROM DbPathTracking WHERE pathId = ? AND learnerId = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      bindString(0, pathId)
      bindString(1, learnerId)
    }

    public override fun toString(): String = "PathTracking.sq:getByPath"
  }

  private inner class GetBySessionQuery<out T : Any>(
    public val sessionId: String?,
    public val learnerId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("DbPathTracking", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("DbPathTracking", listener = listener)
    }

    /**
     * identifier is null because the SQL text differs by whether sessionId is null, so no single
     * cached statement can serve both forms. In SQL, "= NULL" is never true, so IS is used for
     * null. For example, null gives "WHERE sessionId IS ? AND learnerId = ?" with NULL bound,
     * matching rows without a session, while "s1" gives "sessionId = ?".
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT DbPathTracking.pathId, DbPathTracking.sessionId, DbPathTracking.learnerId, DbPathTracking.status, DbPathTracking.isEnrolled, DbPathTracking.isSelfEnrolled, DbPathTracking.progress, DbPathTracking.certificationUid, DbPathTracking.syncedAt, DbPathTracking.stepTrackingIds, DbPathTracking.requirementsIds FROM DbPathTracking WHERE sessionId ${ if (sessionId == null) "IS" else "=" } ? AND learnerId = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      bindString(0, sessionId)
      bindString(1, learnerId)
    }

    public override fun toString(): String = "PathTracking.sq:getBySession"
  }
}
