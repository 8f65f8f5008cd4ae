/*
 * Reads and writes DbQuestion rows through a SQLDelight driver. getCourseElement builds a
 * GetCourseElementQuery that selects by id and maps all twenty columns, decoding the four list
 * columns from stored strings through the injected adapter. insert encodes the same lists, upserts
 * the row, then notifies listeners on the DbQuestion table. Every GetCourseElementQuery registers
 * on that table, so observers re-run after each write.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Both reads and writes go through this one adapter, so the decode and encode for each list column
 * stay paired.
 */
public class QuestionQueries(
  driver: SqlDriver,
  private val DbQuestionAdapter: DbQuestion.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps columns by position. id, question, language, syncedAt and areaModifiedAt are asserted
   * non-null and throw if NULL. Each list column stays null when its stored string is NULL instead
   * of being decoded.
   */
  public fun <T : Any> getCourseElement(id: String, mapper: (
    id: String,
    linkedMediaId: String?,
    question: String,
    language: String,
    syncedAt: Long,
    shouldChoicesBeRandomized: Boolean?,
    description: String?,
    type: String?,
    multichoiceOptions: List<String>?,
    gapText: String?,
    linkerLeftContent: List<String>?,
    linkerRightContent: List<String>?,
    openMode: String?,
    orderList: List<String>?,
    areaImageId: String?,
    areaCompany: String?,
    areaExtension: String?,
    areaWidth: Long?,
    areaHeight: Long?,
    areaModifiedAt: Long,
  ) -> T): Query<T> = GetCourseElementQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getBoolean(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { DbQuestionAdapter.multichoiceOptionsAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10)?.let { DbQuestionAdapter.linkerLeftContentAdapter.decode(it) },
      cursor.getString(11)?.let { DbQuestionAdapter.linkerRightContentAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13)?.let { DbQuestionAdapter.orderListAdapter.decode(it) },
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19)!!
    )
  }

  /**
   * Default mapper that passes the columns, in order, straight into the DbQuestion constructor.
   */
  public fun getCourseElement(id: String): Query<DbQuestion> = getCourseElement(id) { id_, linkedMediaId, question, language, syncedAt, shouldChoicesBeRandomized, description, type, multichoiceOptions, gapText, linkerLeftContent, linkerRightContent, openMode, orderList, areaImageId, areaCompany, areaExtension, areaWidth, areaHeight, areaModifiedAt ->
    DbQuestion(
      id_,
      linkedMediaId,
      question,
      language,
      syncedAt,
      shouldChoicesBeRandomized,
      description,
      type,
      multichoiceOptions,
      gapText,
      linkerLeftContent,
      linkerRightContent,
      openMode,
      orderList,
      areaImageId,
      areaCompany,
      areaExtension,
      areaWidth,
      areaHeight,
      areaModifiedAt
    )
  }

  public fun insert(question: DbQuestion) {
    // Placeholder order follows this column list, not the SELECT order. description and
    // shouldChoicesBeRandomized are swapped, and gapText and the linker columns come before
    // multichoiceOptions, so the bind indexes below must track this list.
    driver.execute(1568777604, """
        |INSERT OR REPLACE INTO DbQuestion(
        |    id,
        |    linkedMediaId,
        |    question,
        |    language,
        |    syncedAt,
        |    description,
        |    shouldChoicesBeRandomized,
        |    type,
        |    gapText,
        |    linkerLeftContent,
        |    linkerRightContent,
        |    multichoiceOptions,
        |    openMode,
        |    orderList,
        |    areaImageId,
        |    areaCompany,
        |    areaExtension,
        |    areaWidth,
        |    areaHeight,
        |    areaModifiedAt
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 20) {
          bindString(0, question.id)
          bindString(1, question.linkedMediaId)
          bindString(2, question.question)
          bindString(3, question.language)
          bindLong(4, question.syncedAt)
          bindString(5, question.description)
          // Written with bindBoolean and read back with getBoolean at SELECT position 5, not 6.
          bindBoolean(6, question.shouldChoicesBeRandomized)
          bindString(7, question.type)
          bindString(8, question.gapText)
          // A null list is bound as NULL rather than encoded, so reading it back yields null, not
          // an empty list.
          bindString(9, question.linkerLeftContent?.let {
              DbQuestionAdapter.linkerLeftContentAdapter.encode(it)
          })
          bindString(10, question.linkerRightContent?.let {
              DbQuestionAdapter.linkerRightContentAdapter.encode(it)
          })
          bindString(11, question.multichoiceOptions?.let {
              DbQuestionAdapter.multichoiceOptionsAdapter.encode(it)
          })
          bindString(12, question.openMode)
          bindString(13, question.orderList?.let {
              DbQuestionAdapter.orderListAdapter.encode(it)
          })
          bindString(14, question.areaImageId)
          bindString(15, question.areaCompany)
          bindString(16, question.areaExtension)
          bindLong(17, question.areaWidth)
          bindLong(18, question.areaHeight)
          bindLong(19, question.areaModifiedAt)
        }
    // This runs after the write, so any GetCourseElementQuery listening on DbQuestion is told to
    // re-query.
    notifyQueries(1568777604) { emit ->
      emit("DbQuestion")
    }
  }

  /**
   * Lazy query bound to one id; nothing runs until it is executed. Listeners attach to the
   * DbQuestion table as a whole, so inserts of any id notify it.
   */
  private inner class GetCourseElementQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbQuestion", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbQuestion", listener = listener)
    }

    /**
     * The single placeholder is bound to this query's id on each execution.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-2093715530, """
        |SELECT DbQuestion.id, DbQuestion.linkedMediaId, DbQuestion.question, DbQuestion.language, DbQuestion.syncedAt, DbQuestion.shouldChoicesBeRandomized, DbQuestion.description, DbQuestion.type, DbQuestion.multichoiceOptions, DbQuestion.gapText, DbQuestion.linkerLeftContent, DbQuestion.linkerRightContent, DbQuestion.openMode, DbQuestion.orderList, DbQuestion.areaImageId, DbQuestion.areaCompany, DbQuestion.areaExtension, DbQuestion.areaWidth, DbQuestion.areaHeight, DbQuestion.areaModifiedAt FROM DbQuestion WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    /**
     * Label naming the source file and query, used when the query is printed.
     */
    override fun toString(): String = "Question.sq:getCourseElement"
  }
}
