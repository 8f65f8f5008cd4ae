/*
 * Stores and reads a user's answers for an attempt in the DbUserAnswer table through a SqlDriver.
 * The adapters turn structured answers (pairs and lists) into strings on write and back on read; a
 * null value skips its adapter and stays null. Both writes, deleteUserAnswers and insert, notify
 * listeners registered under the table name DbUserAnswer. Queries built by getUserAnswers listen
 * under that same name, so an observed query re-runs after either write.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl so these writes can run inside its transactions. The adapter must supply
 * an encoder and decoder for each of the eight structured answer columns.
 */
public class UserAnswerQueries(
  driver: SqlDriver,
  private val DbUserAnswerAdapter: DbUserAnswer.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column indexes follow the SELECT list in GetUserAnswersQuery, where screencastAnswer (11)
   * comes before videoPitchAnswer (12). The columns read with !! (ids, isPollAnswer, isSent, date)
   * throw if a stored value is null.
   */
  public fun <T : Any> getUserAnswers(
    attemptId: String,
    courseElementId: Collection<String>,
    mapper: (
      attemptId: String,
      courseElementId: String,
      isPollAnswer: Boolean,
      trueFalseAnswer: Boolean?,
      areaAnswer: Pair<String, String>?,
      multichoiceAnswer: List<String>?,
      linkerAnswer: List<String>?,
      orderAnswer: List<String>?,
      gapsAnswer: List<String>?,
      openTextAnswer: String?,
      openAttachmentsAnswer: List<String>?,
      screencastAnswer: Pair<String, String>?,
      videoPitchAnswer: Pair<String, String>?,
      isSent: Boolean,
      isCorrect: Boolean?,
      date: Long,
      id: String?,
    ) -> T,
  ): Query<T> = GetUserAnswersQuery(attemptId, courseElementId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3),
      cursor.getString(4)?.let { DbUserAnswerAdapter.areaAnswerAdapter.decode(it) },
      cursor.getString(5)?.let { DbUserAnswerAdapter.multichoiceAnswerAdapter.decode(it) },
      cursor.getString(6)?.let { DbUserAnswerAdapter.linkerAnswerAdapter.decode(it) },
      cursor.getString(7)?.let { DbUserAnswerAdapter.orderAnswerAdapter.decode(it) },
      cursor.getString(8)?.let { DbUserAnswerAdapter.gapsAnswerAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10)?.let { DbUserAnswerAdapter.openAttachmentsAnswerAdapter.decode(it) },
      cursor.getString(11)?.let { DbUserAnswerAdapter.screencastAnswerAdapter.decode(it) },
      cursor.getString(12)?.let { DbUserAnswerAdapter.videoPitchAnswerAdapter.decode(it) },
      cursor.getBoolean(13)!!,
      cursor.getBoolean(14),
      cursor.getLong(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * Default mapper that packs every column straight into a DbUserAnswer in the same order.
   */
  public fun getUserAnswers(attemptId: String, courseElementId: Collection<String>): Query<DbUserAnswer>
      = getUserAnswers(attemptId, courseElementId, {
          attemptId_, courseElementId_, isPollAnswer, trueFalseAnswer, areaAnswer, multichoiceAnswer, linkerAnswer, orderAnswer, gapsAnswer, openTextAnswer, openAttachmentsAnswer, screencastAnswer, videoPitchAnswer, isSent, isCorrect, date, id ->
    DbUserAnswer(
      attemptId_,
      courseElementId_,
      isPollAnswer,
      trueFalseAnswer,
      areaAnswer,
      multichoiceAnswer,
      linkerAnswer,
      orderAnswer,
      gapsAnswer,
      openTextAnswer,
      openAttachmentsAnswer,
      screencastAnswer,
      videoPitchAnswer,
      isSent,
      isCorrect,
      date,
      id
    )
  })

  public fun deleteUserAnswers(attemptId: String) {
    // Removes every answer of the attempt, whatever its course element.
    driver.execute(-661417901, """DELETE FROM DbUserAnswer WHERE attemptId = ?""", 1) {
      bindString(0, attemptId)
    }
    // Listeners on the table re-run their queries only after the delete has executed.
    notifyQueries(-661417901) { emit ->
      emit("DbUserAnswer")
    }
  }

  /**
   * With INSERT OR REPLACE, a row that conflicts on a unique or primary key is replaced rather
   * than causing a failure, so saving an answer again overwrites it.
   */
  public fun insert(answer: DbUserAnswer) {
    driver.execute(1285685861, """
    |INSERT OR REPLACE INTO DbUserAnswer(
    |    attemptId,
    |    courseElementId,
    |    isPollAnswer,
    |    trueFalseAnswer,
    |    areaAnswer,
    |    multichoiceAnswer,
    |    linkerAnswer,
    |    orderAnswer,
    |    gapsAnswer,
    |    openTextAnswer,
    |    openAttachmentsAnswer,
    |    videoPitchAnswer,
    |    screencastAnswer,
    |    isSent,
    |    isCorrect,
    |    date,
    |    id
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 17) {
      bindString(0, answer.attemptId)
      bindString(1, answer.courseElementId)
      bindBoolean(2, answer.isPollAnswer)
      bindBoolean(3, answer.trueFalseAnswer)
      bindString(4, answer.areaAnswer?.let { DbUserAnswerAdapter.areaAnswerAdapter.encode(it) })
      bindString(5, answer.multichoiceAnswer?.let { DbUserAnswerAdapter.multichoiceAnswerAdapter.encode(it) })
      bindString(6, answer.linkerAnswer?.let { DbUserAnswerAdapter.linkerAnswerAdapter.encode(it) })
      bindString(7, answer.orderAnswer?.let { DbUserAnswerAdapter.orderAnswerAdapter.encode(it) })
      bindString(8, answer.gapsAnswer?.let { DbUserAnswerAdapter.gapsAnswerAdapter.encode(it) })
      bindString(9, answer.openTextAnswer)
      bindString(10, answer.openAttachmentsAnswer?.let { DbUserAnswerAdapter.openAttachmentsAnswerAdapter.encode(it) })
      // Binding follows this INSERT's own column list, where videoPitchAnswer (11) precedes
      // screencastAnswer (12), the reverse of the SELECT. Keep each statement's indexes aligned
      // with its own list.
      bindString(11, answer.videoPitchAnswer?.let { DbUserAnswerAdapter.videoPitchAnswerAdapter.encode(it) })
      bindString(12, answer.screencastAnswer?.let { DbUserAnswerAdapter.screencastAnswerAdapter.encode(it) })
      bindBoolean(13, answer.isSent)
      bindBoolean(14, answer.isCorrect)
      bindLong(15, answer.date)
      bindString(16, answer.id)
    }
    notifyQueries(1285685861) { emit ->
      emit("DbUserAnswer")
    }
  }

  /**
   * Holds the arguments so the query can run again each time a DbUserAnswer write notifies it.
   */
  private inner class GetUserAnswersQuery<out T : Any>(
    public val attemptId: String,
    public val courseElementId: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbUserAnswer", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbUserAnswer", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The placeholder list grows with the collection. For example, ids ["x", "y"] give "(?, ?)",
      // three bound arguments in all, with "x" at index 1 and "y" at index 2.
      val s = createArguments(count = courseElementId.size)
      // The identifier is null because the SQL text changes with the number of ids, so one cached
      // statement cannot serve every call.
      return driver.executeQuery(null, """
      |SELECT DbUserAnswer.attemptId, DbUserAnswer.courseElementId, DbUserAnswer.isPollAnswer, DbUserAnswer.trueFalseAnswer, DbUserAnswer.areaAnswer, DbUserAnswer.multichoiceAnswer, DbUserAnswer.linkerAnswer, DbUserAnswer.orderAnswer, DbUserAnswer.gapsAnswer, DbUserAnswer.openTextAnswer, DbUserAnswer.openAttachmentsAnswer, DbUserAnswer.screencastAnswer, DbUserAnswer.videoPitchAnswer, DbUserAnswer.isSent, DbUserAnswer.isCorrect, DbUserAnswer.date, DbUserAnswer.id FROM DbUserAnswer WHERE attemptId = ? AND courseElementId IN $s
      """.trimMargin(), mapper, 1 + courseElementId.size) {
        bindString(0, attemptId)
        // Placeholders after the attempt id are filled with the course element ids in order
        courseElementId.forEachIndexed { index, courseElementId_ ->
          bindString(1 + index, courseElementId_)
        }
      }
    }

    /**
     * Gives the query a readable label that names its source file and query.
     */
    override fun toString(): String = "UserAnswer.sq:getUserAnswers"
  }
}
