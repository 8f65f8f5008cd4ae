/*
 * Reads and writes rows of the DbAttemptOptions table through a SQLDelight driver.
 * getAttemptOptions wraps a SELECT on a given id in a Query, and each cursor row goes to a
 * caller's mapper or, by default, into a DbAttemptOptions. insert upserts one row and then
 * notifies the table name. Queries subscribe under that same table name, which is what lets a
 * write reach any live Query.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class AttemptOptionsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor columns are read by position, so indices 0 to 10 must stay in the SELECT's column
   * order. Only remainingAttempts may be null; a NULL in any other column makes its !! throw a
   * NullPointerException.
   */
  public fun <T : Any> getAttemptOptions(id: String, mapper: (
    id: String,
    syncedAt: Long,
    remainingAttempts: Long?,
    showCorrection: String,
    showForum: String,
    blockPrematureExit: Boolean,
    answerOpenQuestions: Boolean,
    minTime: Long,
    maxTime: Long,
    minScore: Double,
    canStartCourse: Boolean,
  ) -> T): Query<T> = GetAttemptOptionsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getBoolean(5)!!,
      cursor.getBoolean(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getDouble(9)!!,
      cursor.getBoolean(10)!!
    )
  }

  /**
   * This default form passes the eleven values straight into the DbAttemptOptions constructor, in
   * column order.
   */
  public fun getAttemptOptions(id: String): Query<DbAttemptOptions> = getAttemptOptions(id) {
      id, syncedAt, remainingAttempts, showCorrection, showForum, blockPrematureExit,
      answerOpenQuestions, minTime, maxTime, minScore, canStartCourse ->
    DbAttemptOptions(
      id,
      syncedAt,
      remainingAttempts,
      showCorrection,
      showForum,
      blockPrematureExit,
      answerOpenQuestions,
      minTime,
      maxTime,
      minScore,
      canStartCourse
    )
  }

  /**
   * The insert lists all eleven columns, so a replaced row takes options.canStartCourse as well.
   */
  public fun insert(options: DbAttemptOptions) {
    // INSERT OR REPLACE deletes any row that clashes on a uniqueness constraint and writes the new
    // one, so inserting again for the same key overwrites instead of failing.
    driver.execute(1511327117, """
        |INSERT OR REPLACE INTO DbAttemptOptions(
        |    id,
        |    syncedAt,
        |    remainingAttempts,
        |    showCorrection,
        |    showForum,
        |    blockPrematureExit,
        |    answerOpenQuestions,
        |    minTime,
        |    maxTime,
        |    minScore,
        |    canStartCourse
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
          bindString(0, options.id)
          bindLong(1, options.syncedAt)
          bindLong(2, options.remainingAttempts)
          bindString(3, options.showCorrection)
          bindString(4, options.showForum)
          bindBoolean(5, options.blockPrematureExit)
          bindBoolean(6, options.answerOpenQuestions)
          bindLong(7, options.minTime)
          bindLong(8, options.maxTime)
          bindDouble(9, options.minScore)
          bindBoolean(10, options.canStartCourse)
      }
    // This runs after the write, so listeners that GetAttemptOptionsQuery registered under the
    // same table name are told to re-query.
    notifyQueries(1511327117) { emit ->
      emit("DbAttemptOptions")
    }
  }

  private inner class GetAttemptOptionsQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttemptOptions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttemptOptions", listener = listener)
    }

    /**
     * The single placeholder is bound from the id given at construction, so a Query instance
     * always reads the same key.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1515337907, """SELECT DbAttemptOptions.id, DbAttemptOptions.syncedAt, DbAttemptOptions.remainingAttempts, DbAttemptOptions.showCorrection, DbAttemptOptions.showForum, DbAttemptOptions.blockPrematureExit, DbAttemptOptions.answerOpenQuestions, DbAttemptOptions.minTime, DbAttemptOptions.maxTime, DbAttemptOptions.minScore, DbAttemptOptions.canStartCourse FROM DbAttemptOptions WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "AttemptOptions.sq:getAttemptOptions"
  }
}
