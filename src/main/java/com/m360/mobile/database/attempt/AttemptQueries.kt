/*
 * Reads and writes rows of the DbAttempt table through a SqlDriver. Each of the three reads comes
 * in two forms: a generic form that passes the 23 columns of each row to a caller's mapper, and a
 * form that builds a DbAttempt from them. Each read returns a Query object whose inner class runs
 * the SELECT and binds the filter values. Each write runs one statement and then calls
 * notifyQueries with the table name "DbAttempt", so any live query registered under that name is
 * told to re-run. The courseElementIds and offlineTimelogs columns are stored as strings and pass
 * through the same adapter on the way in and out.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies notifyQueries and transaction support. The single dbAttemptAdapter is
 * used by both the reads (decode) and insert (encode), so its two conversions must be inverses or
 * a stored attempt would not read back equal.
 */
public class AttemptQueries(
  driver: SqlDriver,
  private val dbAttemptAdapter: DbAttempt.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indices 0 to 22 follow the column order of the SELECT in GetAttemptQuery, not the order
   * of the INSERT. Columns read with !! must be non-null in the row, or mapping throws
   * NullPointerException. Nullable getters pass SQL NULL through as null. Index 5 (a Set) and
   * index 9 (a List) are decoded from their stored strings before the mapper sees them.
   */
  public fun <T : Any> getAttempt(id: String, mapper: (
    id: String,
    createdAt: Long,
    authorId: String,
    courseId: String,
    sessionId: String?,
    courseElementIds: Set<String>,
    progress: Long,
    lastPlayedElementId: String?,
    onlineGlobalTime: Long?,
    offlineTimelogs: List<String>,
    result: String?,
    isFinished: Boolean,
    isUploaded: Boolean,
    syncedAt: Long,
    language: String?,
    trainingName: String?,
    pathSessionId: String?,
    data_: String?,
    rusticiRegistrationId: String?,
    isLegacyScorm: Boolean,
    completedAt: Long?,
    nextUploadDate: Long?,
    standardLearningContentMediaId: String?,
  ) -> T): Query<T> = GetAttemptQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      dbAttemptAdapter.courseElementIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getLong(6)!!,
      cursor.getString(7),
      cursor.getLong(8),
      dbAttemptAdapter.offlineTimelogsAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getBoolean(12)!!,
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getBoolean(19)!!,
      cursor.getLong(20),
      cursor.getLong(21),
      cursor.getString(22)
    )
  }

  /**
   * The first lambda parameter is named id_ so it does not shadow the id argument of this
   * function. Nothing is read until the returned Query is executed, for example with
   * executeAsOneOrNull or executeAsList.
   */
  public fun getAttempt(id: String): Query<DbAttempt> = getAttempt(id) { id_, createdAt,
      authorId, courseId, sessionId, courseElementIds, progress, lastPlayedElementId,
      onlineGlobalTime, offlineTimelogs, result, isFinished, isUploaded, syncedAt, language,
      trainingName, pathSessionId, data_, rusticiRegistrationId, isLegacyScorm, completedAt,
      nextUploadDate, standardLearningContentMediaId ->
    DbAttempt(
      id_,
      createdAt,
      authorId,
      courseId,
      sessionId,
      courseElementIds,
      progress,
      lastPlayedElementId,
      onlineGlobalTime,
      offlineTimelogs,
      result,
      isFinished,
      isUploaded,
      syncedAt,
      language,
      trainingName,
      pathSessionId,
      data_,
      rusticiRegistrationId,
      isLegacyScorm,
      completedAt,
      nextUploadDate,
      standardLearningContentMediaId
    )
  }

  /**
   * Same column mapping as getAttempt, but filtered by authorId, so the Query may yield any number
   * of rows, including none.
   */
  public fun <T : Any> getAttemptsForAuthor(authorId: String, mapper: (
    id: String,
    createdAt: Long,
    authorId: String,
    courseId: String,
    sessionId: String?,
    courseElementIds: Set<String>,
    progress: Long,
    lastPlayedElementId: String?,
    onlineGlobalTime: Long?,
    offlineTimelogs: List<String>,
    result: String?,
    isFinished: Boolean,
    isUploaded: Boolean,
    syncedAt: Long,
    language: String?,
    trainingName: String?,
    pathSessionId: String?,
    data_: String?,
    rusticiRegistrationId: String?,
    isLegacyScorm: Boolean,
    completedAt: Long?,
    nextUploadDate: Long?,
    standardLearningContentMediaId: String?,
  ) -> T): Query<T> = GetAttemptsForAuthorQuery(authorId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      dbAttemptAdapter.courseElementIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getLong(6)!!,
      cursor.getString(7),
      cursor.getLong(8),
      dbAttemptAdapter.offlineTimelogsAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getBoolean(12)!!,
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getBoolean(19)!!,
      cursor.getLong(20),
      cursor.getLong(21),
      cursor.getString(22)
    )
  }

  /**
   * The lambda parameter is renamed authorId_ to keep it apart from this function's own authorId
   * argument; it is passed in the third slot of DbAttempt.
   */
  public fun getAttemptsForAuthor(authorId: String): Query<DbAttempt> =
      getAttemptsForAuthor(authorId) { id, createdAt, authorId_, courseId, sessionId,
      courseElementIds, progress, lastPlayedElementId, onlineGlobalTime, offlineTimelogs, result,
      isFinished, isUploaded, syncedAt, language, trainingName, pathSessionId, data_,
      rusticiRegistrationId, isLegacyScorm, completedAt, nextUploadDate,
      standardLearningContentMediaId ->
    DbAttempt(
      id,
      createdAt,
      authorId_,
      courseId,
      sessionId,
      courseElementIds,
      progress,
      lastPlayedElementId,
      onlineGlobalTime,
      offlineTimelogs,
      result,
      isFinished,
      isUploaded,
      syncedAt,
      language,
      trainingName,
      pathSessionId,
      data_,
      rusticiRegistrationId,
      isLegacyScorm,
      completedAt,
      nextUploadDate,
      standardLearningContentMediaId
    )
  }

  /**
   * Both authorId and courseId must match. They are bound as parameters 0 and 1 of the SELECT in
   * GetAttemptsForAuthorAndCourseQuery.
   */
  public fun <T : Any> getAttemptsForAuthorAndCourse(
    authorId: String,
    courseId: String,
    mapper: (
      id: String,
      createdAt: Long,
      authorId: String,
      courseId: String,
      sessionId: String?,
      courseElementIds: Set<String>,
      progress: Long,
      lastPlayedElementId: String?,
      onlineGlobalTime: Long?,
      offlineTimelogs: List<String>,
      result: String?,
      isFinished: Boolean,
      isUploaded: Boolean,
      syncedAt: Long,
      language: String?,
      trainingName: String?,
      pathSessionId: String?,
      data_: String?,
      rusticiRegistrationId: String?,
      isLegacyScorm: Boolean,
      completedAt: Long?,
      nextUploadDate: Long?,
      standardLearningContentMediaId: String?,
    ) -> T,
  ): Query<T> = GetAttemptsForAuthorAndCourseQuery(authorId, courseId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      dbAttemptAdapter.courseElementIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getLong(6)!!,
      cursor.getString(7),
      cursor.getLong(8),
      dbAttemptAdapter.offlineTimelogsAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getBoolean(12)!!,
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getBoolean(19)!!,
      cursor.getLong(20),
      cursor.getLong(21),
      cursor.getString(22)
    )
  }

  /**
   * Both authorId_ and courseId_ are renamed so they do not shadow the two filter arguments while
   * the row is built into a DbAttempt.
   */
  public fun getAttemptsForAuthorAndCourse(authorId: String, courseId: String): Query<DbAttempt> =
      getAttemptsForAuthorAndCourse(authorId, courseId) { id, createdAt, authorId_, courseId_,
      sessionId, courseElementIds, progress, lastPlayedElementId, onlineGlobalTime,
      offlineTimelogs, result, isFinished, isUploaded, syncedAt, language, trainingName,
      pathSessionId, data_, rusticiRegistrationId, isLegacyScorm, completedAt, nextUploadDate,
      standardLearningContentMediaId ->
    DbAttempt(
      id,
      createdAt,
      authorId_,
      courseId_,
      sessionId,
      courseElementIds,
      progress,
      lastPlayedElementId,
      onlineGlobalTime,
      offlineTimelogs,
      result,
      isFinished,
      isUploaded,
      syncedAt,
      language,
      trainingName,
      pathSessionId,
      data_,
      rusticiRegistrationId,
      isLegacyScorm,
      completedAt,
      nextUploadDate,
      standardLearningContentMediaId
    )
  }

  /**
   * Only lastPlayedElementId and progress change; every other column keeps its value. Passing null
   * for lastPlayedElementId stores SQL NULL. An id that matches no row changes nothing and raises
   * no error, yet listeners are still notified.
   */
  public fun updateAttempt(
    lastPlayedElementId: String?,
    progress: Long,
    id: String,
  ) {
    driver.execute(-429863042, """UPDATE DbAttempt SET lastPlayedElementId = ?, progress = ? WHERE id = ?""", 3) {
          // Bind indices follow the placeholder order in the statement (lastPlayedElementId,
          // progress, id), not the order of this function's parameters.
          bindString(0, lastPlayedElementId)
          bindLong(1, progress)
          bindString(2, id)
        }
    // All three query classes register under "DbAttempt", so this wakes every live attempt query,
    // whichever row was changed.
    notifyQueries(-429863042) { emit ->
      emit("DbAttempt")
    }
  }

  /**
   * Sets or clears (with null) only the language column of the row with this id.
   */
  public fun updateLangAttempt(language: String?, id: String) {
    driver.execute(-1404457680, """UPDATE DbAttempt SET language = ? WHERE id = ?""", 2) {
          bindString(0, language)
          bindString(1, id)
        }
    notifyQueries(-1404457680) { emit ->
      emit("DbAttempt")
    }
  }

  /**
   * Writes isFinished, result and progress in one statement, so a reader never sees a finished
   * flag without its result. isFinished is taken from the caller and may be false. A row set to
   * true is no longer deleted by removeUnfinishedOfflineAttempts.
   */
  public fun closeAttempt(
    isFinished: Boolean,
    result: String?,
    progress: Long,
    id: String,
  ) {
    driver.execute(-1132862277, """UPDATE DbAttempt SET isFinished = ?, result = ?, progress = ? WHERE id = ?""", 4) {
          bindBoolean(0, isFinished)
          bindString(1, result)
          bindLong(2, progress)
          bindString(3, id)
        }
    notifyQueries(-1132862277) { emit ->
      emit("DbAttempt")
    }
  }

  /**
   * INSERT OR REPLACE: when the new row clashes with an existing one on a uniqueness constraint,
   * SQLite deletes the old row and inserts this one whole. Columns are therefore overwritten,
   * never merged, so callers must pass a fully populated DbAttempt.
   */
  public fun insert(attempt: DbAttempt) {
    driver.execute(-334791105, """
        |INSERT OR REPLACE INTO DbAttempt(
        |    id,
        |    createdAt,
        |    authorId,
        |    courseId,
        |    sessionId,
        |    courseElementIds,
        |    progress,
        |    lastPlayedElementId,
        |    onlineGlobalTime,
        |    offlineTimelogs,
        |    result,
        |    isFinished,
        |    isUploaded,
        |    language,
        |    syncedAt,
        |    trainingName,
        |    pathSessionId,
        |    data,
        |    rusticiRegistrationId,
        |    isLegacyScorm,
        |    completedAt,
        |    nextUploadDate,
        |    standardLearningContentMediaId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23) {
          // Indices follow this INSERT's column list, which puts language before syncedAt.
          // Language is bound at 13 and syncedAt at 14, the reverse of the SELECT, where syncedAt
          // is index 13 and language is 14. Reordering either list without the other would swap
          // those values.
          bindString(0, attempt.id)
          bindLong(1, attempt.createdAt)
          bindString(2, attempt.authorId)
          bindString(3, attempt.courseId)
          bindString(4, attempt.sessionId)
          // The Set is turned into one string by the adapter. The read methods turn that string
          // back into a Set at cursor index 5.
          bindString(5, dbAttemptAdapter.courseElementIdsAdapter.encode(attempt.courseElementIds))
          bindLong(6, attempt.progress)
          bindString(7, attempt.lastPlayedElementId)
          bindLong(8, attempt.onlineGlobalTime)
          bindString(9, dbAttemptAdapter.offlineTimelogsAdapter.encode(attempt.offlineTimelogs))
          bindString(10, attempt.result)
          bindBoolean(11, attempt.isFinished)
          bindBoolean(12, attempt.isUploaded)
          bindString(13, attempt.language)
          bindLong(14, attempt.syncedAt)
          bindString(15, attempt.trainingName)
          bindString(16, attempt.pathSessionId)
          // The Kotlin property data_ maps to the SQL column named data.
          bindString(17, attempt.data_)
          bindString(18, attempt.rusticiRegistrationId)
          bindBoolean(19, attempt.isLegacyScorm)
          bindLong(20, attempt.completedAt)
          bindLong(21, attempt.nextUploadDate)
          bindString(22, attempt.standardLearningContentMediaId)
        }
    notifyQueries(-334791105) { emit ->
      emit("DbAttempt")
    }
  }

  /**
   * Listeners on "DbAttempt" are notified after the delete even when no row matched.
   */
  public fun removeUnfinishedOfflineAttempts(courseId: String): Unit {
    // Only unfinished rows whose id starts with "offline_" are removed. In LIKE the "_" is a one-character
    // wildcard, so an id such as "offlineX1" also matches. Rows of other courses and attempts with
    // server-side ids are kept.
    driver.execute(-1314051116, """DELETE FROM DbAttempt WHERE courseId = ? AND id LIKE 'offline_%' AND isFinished = 0""", 1) {
          bindString(0, courseId)
        }
    notifyQueries(-1314051116) { emit ->
      emit("DbAttempt")
    }
  }

  /**
   * Holds the id so that every re-execution, including those set off by notifyQueries, binds the
   * same value again. The constructor's mapper turns one cursor row into T. The mapper handed to
   * execute is supplied by the Query machinery and walks the cursor.
   */
  private inner class GetAttemptQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under the table name rather than a row key means any write to DbAttempt marks
     * this query stale.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttempt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttempt", listener = listener)
    }

    /**
     * The column order of this SELECT defines cursor indices 0 to 22 used in getAttempt. A new
     * column has to be added here, in the mapper lambdas and in insert together.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1112303843, """SELECT DbAttempt.id, DbAttempt.createdAt, DbAttempt.authorId, DbAttempt.courseId, DbAttempt.sessionId, DbAttempt.courseElementIds, DbAttempt.progress, DbAttempt.lastPlayedElementId, DbAttempt.onlineGlobalTime, DbAttempt.offlineTimelogs, DbAttempt.result, DbAttempt.isFinished, DbAttempt.isUploaded, DbAttempt.syncedAt, DbAttempt.language, DbAttempt.trainingName, DbAttempt.pathSessionId, DbAttempt.data, DbAttempt.rusticiRegistrationId, DbAttempt.isLegacyScorm, DbAttempt.completedAt, DbAttempt.nextUploadDate, DbAttempt.standardLearningContentMediaId FROM DbAttempt WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Attempt.sq:getAttempt"
  }

  /**
   * Same listener and column layout as GetAttemptQuery, with authorId as the only bound value.
   */
  private inner class GetAttemptsForAuthorQuery<out T : Any>(
    public val authorId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttempt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttempt", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1816516770, """SELECT DbAttempt.id, DbAttempt.createdAt, DbAttempt.authorId, DbAttempt.courseId, DbAttempt.sessionId, DbAttempt.courseElementIds, DbAttempt.progress, DbAttempt.lastPlayedElementId, DbAttempt.onlineGlobalTime, DbAttempt.offlineTimelogs, DbAttempt.result, DbAttempt.isFinished, DbAttempt.isUploaded, DbAttempt.syncedAt, DbAttempt.language, DbAttempt.trainingName, DbAttempt.pathSessionId, DbAttempt.data, DbAttempt.rusticiRegistrationId, DbAttempt.isLegacyScorm, DbAttempt.completedAt, DbAttempt.nextUploadDate, DbAttempt.standardLearningContentMediaId FROM DbAttempt WHERE authorId = ?""", mapper, 1) {
      bindString(0, authorId)
    }

    override fun toString(): String = "Attempt.sq:getAttemptsForAuthor"
  }

  /**
   * Binds authorId at index 0 and courseId at index 1, matching the two placeholders in its WHERE
   * clause.
   */
  private inner class GetAttemptsForAuthorAndCourseQuery<out T : Any>(
    public val authorId: String,
    public val courseId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttempt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttempt", listener = listener)
    }

    /**
     * The last argument, 2, is the parameter count. It has to match the number of placeholders and
     * of bind calls below.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1265740564, """SELECT DbAttempt.id, DbAttempt.createdAt, DbAttempt.authorId, DbAttempt.courseId, DbAttempt.sessionId, DbAttempt.courseElementIds, DbAttempt.progress, DbAttempt.lastPlayedElementId, DbAttempt.onlineGlobalTime, DbAttempt.offlineTimelogs, DbAttempt.result, DbAttempt.isFinished, DbAttempt.isUploaded, DbAttempt.syncedAt, DbAttempt.language, DbAttempt.trainingName, DbAttempt.pathSessionId, DbAttempt.data, DbAttempt.rusticiRegistrationId, DbAttempt.isLegacyScorm, DbAttempt.completedAt, DbAttempt.nextUploadDate, DbAttempt.standardLearningContentMediaId FROM DbAttempt WHERE authorId = ? AND courseId = ?""", mapper, 2) {
      bindString(0, authorId)
      bindString(1, courseId)
    }

    override fun toString(): String = "Attempt.sq:getAttemptsForAuthorAndCourse"
  }
}
