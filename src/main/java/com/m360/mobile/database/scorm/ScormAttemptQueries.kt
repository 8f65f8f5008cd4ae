/*
 * Reads, writes and deletes rows of the DbScormAttempt table by attemptId through a SQLDelight
 * SqlDriver. get and getAll return lazy Query objects: they pass a cursor mapper to the private
 * GetQuery and GetAllQuery classes, whose execute runs the SELECT only when results are asked for.
 * Both query classes listen on the table name. insert and delete emit that name after they write,
 * so any live query on the table is told to re-run after each write.
 */
package com.m360.mobile.database.scorm

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ScormAttemptQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in the SELECT's order, 0 to 13. attemptId, scormId and
   * isCompleted are forced non-null with !!, so a NULL in any of those three columns throws when
   * the row is mapped; the other columns pass through as nullable values.
   */
  public fun <T : Any> get(attemptId: String, mapper: (
    attemptId: String,
    scormId: String,
    activities: String?,
    cam: String?,
    companyId: String?,
    isCompleted: Boolean,
    lastActivityId: String?,
    score: Long?,
    sharedData: String?,
    sharedObjectives: String?,
    title: String?,
    userName: String?,
    version: String?,
    userId: String?,
  ) -> T): Query<T> = GetQuery(attemptId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getBoolean(5)!!,
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /**
   * Maps each row straight into DbScormAttempt, passing the fourteen columns in the same order as
   * the mapper parameters.
   */
  public fun get(attemptId: String): Query<DbScormAttempt> = get(attemptId) { attemptId_,
      scormId, activities, cam, companyId, isCompleted, lastActivityId, score, sharedData,
      sharedObjectives, title, userName, version, userId ->
    DbScormAttempt(
      attemptId_,
      scormId,
      activities,
      cam,
      companyId,
      isCompleted,
      lastActivityId,
      score,
      sharedData,
      sharedObjectives,
      title,
      userName,
      version,
      userId
    )
  }

  /**
   * Uses the same positional mapping and non-null rules as get, but the rows come from an IN
   * lookup over several ids. Zero, one or many rows may come back, and ids with no stored row are
   * simply absent from the result.
   */
  public fun <T : Any> getAll(attemptId: Collection<String>, mapper: (
    attemptId: String,
    scormId: String,
    activities: String?,
    cam: String?,
    companyId: String?,
    isCompleted: Boolean,
    lastActivityId: String?,
    score: Long?,
    sharedData: String?,
    sharedObjectives: String?,
    title: String?,
    userName: String?,
    version: String?,
    userId: String?,
  ) -> T): Query<T> = GetAllQuery(attemptId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getBoolean(5)!!,
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  public fun getAll(attemptId: Collection<String>): Query<DbScormAttempt> = getAll(attemptId) {
      attemptId_, scormId, activities, cam, companyId, isCompleted, lastActivityId, score,
      sharedData, sharedObjectives, title, userName, version, userId ->
    DbScormAttempt(
      attemptId_,
      scormId,
      activities,
      cam,
      companyId,
      isCompleted,
      lastActivityId,
      score,
      sharedData,
      sharedObjectives,
      title,
      userName,
      version,
      userId
    )
  }

  public fun insert(attempt: DbScormAttempt) {
    // Every column, userId included, is written. Because the statement is INSERT OR REPLACE, a
    // conflicting row is replaced as a whole.
    driver.execute(1_814_332_322,
        """
        |INSERT OR REPLACE INTO DbScormAttempt(
        |    attemptId,
        |    scormId,
        |    activities,
        |    cam,
        |    companyId,
        |    isCompleted,
        |    lastActivityId,
        |    score,
        |    sharedData,
        |    sharedObjectives,
        |    title,
        |    userName,
        |    version,
        |    userId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
          // Bind indices are zero-based and follow the column list, so each index must match its
          // position in the VALUES placeholders; score is bound as a long and isCompleted as a
          // boolean.
          bindString(0, attempt.attemptId)
          bindString(1, attempt.scormId)
          bindString(2, attempt.activities)
          bindString(3, attempt.cam)
          bindString(4, attempt.companyId)
          bindBoolean(5, attempt.isCompleted)
          bindString(6, attempt.lastActivityId)
          bindLong(7, attempt.score)
          bindString(8, attempt.sharedData)
          bindString(9, attempt.sharedObjectives)
          bindString(10, attempt.title)
          bindString(11, attempt.userName)
          bindString(12, attempt.version)
          bindString(13, attempt.userId)
        }
    // Emitting the table name after the write reaches every listener that GetQuery or GetAllQuery
    // registered on DbScormAttempt, whatever attemptId each one targets.
    notifyQueries(1_814_332_322) { emit ->
      emit("DbScormAttempt")
    }
  }

  /**
   * Deleting an id that has no row changes nothing in the table, yet the notification below still
   * fires.
   */
  public fun delete(attemptId: String) {
    driver.execute(1_662_666_388, """DELETE FROM DbScormAttempt WHERE attemptId = ?""", 1) {
          bindString(0, attemptId)
        }
    notifyQueries(1_662_666_388) { emit ->
      emit("DbScormAttempt")
    }
  }

  /**
   * Stores the id and the row mapper; nothing is read until execute runs, and each run binds the
   * stored attemptId as the only parameter.
   */
  private inner class GetQuery<out T : Any>(
    public val attemptId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The listener is keyed on the whole table name, so a write to any attempt notifies this
     * query, not just a write to its own id.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbScormAttempt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbScormAttempt", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_764_581_619,
        """
        |SELECT DbScormAttempt.attemptId, DbScormAttempt.scormId, DbScormAttempt.activities, DbScormAttempt.cam, DbScormAttempt.companyId, DbScormAttempt.isCompleted, DbScormAttempt.lastActivityId, DbScormAttempt.score, DbScormAttempt.sharedData, DbScormAttempt.sharedObjectives, DbScormAttempt.title, DbScormAttempt.userName, DbScormAttempt.version, DbScormAttempt.userId FROM DbScormAttempt WHERE attemptId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, attemptId)
    }

    override fun toString(): String = "ScormAttempt.sq:get"
  }

  private inner class GetAllQuery<out T : Any>(
    public val attemptId: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbScormAttempt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbScormAttempt", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one placeholder per id, so three ids give (?, ?, ?). The SQL text
      // therefore depends on the collection size, and null is passed as the statement identifier.
      val attemptIdIndexes = createArguments(count = attemptId.size)
      return driver.executeQuery(null, """
      |SELECT DbScormAttempt.attemptId, DbScormAttempt.scormId, DbScormAttempt.activities, DbScormAttempt.cam, DbScormAttempt.companyId, DbScormAttempt.isCompleted, DbScormAttempt.lastActivityId, DbScormAttempt.score, DbScormAttempt.sharedData, DbScormAttempt.sharedObjectives, DbScormAttempt.title, DbScormAttempt.userName, DbScormAttempt.version, DbScormAttempt.userId FROM DbScormAttempt WHERE attemptId IN $attemptIdIndexes
      """.trimMargin(), mapper, attemptId.size) {
        // Each id is bound at its iteration position, so three ids land at indices 0, 1 and 2,
        // matching the placeholders; attemptId.size is passed above as the parameter count for the
        // same reason.
        attemptId.forEachIndexed { index, attemptId_ ->
          bindString(index, attemptId_)
        }
      }
    }

    override fun toString(): String = "ScormAttempt.sq:getAll"
  }
}
