/*
 * Stores, reads and deletes the DbCourseContext row for a course through a SQLDelight driver. get
 * builds a Query filtered by courseId, and its rows map by position into a caller's mapper or a
 * DbCourseContext. insert upserts a row, and delete removes one by courseId. Both writes notify
 * the DbCourseContext table name after they run, which reaches any GetQuery listening on that
 * name.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CourseContextQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index in the SELECT order. courseId, syncedAt and attemptContextType are
   * asserted non-null with !!, while the other nine may be null, so a NULL in one of those three
   * columns throws.
   */
  public fun <T : Any> `get`(courseId: String, mapper: (
    courseId: String,
    syncedAt: Long,
    `data`: String?,
    attemptId: String?,
    pathId: String?,
    linear: Boolean?,
    sessionId: String?,
    mandatoryReplay: Boolean?,
    attemptsLimit: Long?,
    programSessionId: String?,
    pathSessionId: String?,
    attemptContextType: String,
  ) -> T): Query<T> = GetQuery(courseId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getBoolean(5),
      cursor.getString(6),
      cursor.getBoolean(7),
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!
    )
  }

  /**
   * This default form maps each row to a DbCourseContext, with the arguments in column order.
   */
  public fun `get`(courseId: String): Query<DbCourseContext> = `get`(courseId) { courseId,
      syncedAt, data, attemptId, pathId, linear, sessionId, mandatoryReplay, attemptsLimit,
      programSessionId, pathSessionId, attemptContextType ->
    DbCourseContext(
      courseId,
      syncedAt,
      data,
      attemptId,
      pathId,
      linear,
      sessionId,
      mandatoryReplay,
      attemptsLimit,
      programSessionId,
      pathSessionId,
      attemptContextType
    )
  }

  public fun insert(context: DbCourseContext) {
    // INSERT OR REPLACE overwrites a row that clashes on a uniqueness constraint instead of
    // failing, so re-inserting a course's context replaces it.
    driver.execute(1155818374, """
        |INSERT OR REPLACE INTO DbCourseContext(
        |    courseId,
        |    syncedAt,
        |    data,
        |    attemptId,
        |    pathId,
        |    linear,
        |    sessionId,
        |    mandatoryReplay,
        |    attemptsLimit,
        |    programSessionId,
        |    pathSessionId,
        |    attemptContextType
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          bindString(0, context.courseId)
          bindLong(1, context.syncedAt)
          // The Kotlin property is data_ while the column is named data; get hands the same value
          // to its mapper as data.
          bindString(2, context.data_)
          bindString(3, context.attemptId)
          bindString(4, context.pathId)
          bindBoolean(5, context.linear)
          bindString(6, context.sessionId)
          bindBoolean(7, context.mandatoryReplay)
          bindLong(8, context.attemptsLimit)
          bindString(9, context.programSessionId)
          bindString(10, context.pathSessionId)
          bindString(11, context.attemptContextType)
      }
    notifyQueries(1155818374) { emit ->
      emit("DbCourseContext")
    }
  }

  public fun `delete`(courseId: String) {
    // Deleting a courseId that has no row changes nothing, but the notification below still fires.
    driver.execute(1004152440, """DELETE FROM DbCourseContext WHERE courseId = ?""", 1) {
          bindString(0, courseId)
      }
    notifyQueries(1004152440) { emit ->
      emit("DbCourseContext")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val courseId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCourseContext", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCourseContext", listener = listener)
    }

    /**
     * Binds the courseId captured at construction to the only placeholder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-873633367, """SELECT DbCourseContext.courseId, DbCourseContext.syncedAt, DbCourseContext.data, DbCourseContext.attemptId, DbCourseContext.pathId, DbCourseContext.linear, DbCourseContext.sessionId, DbCourseContext.mandatoryReplay, DbCourseContext.attemptsLimit, DbCourseContext.programSessionId, DbCourseContext.pathSessionId, DbCourseContext.attemptContextType FROM DbCourseContext WHERE courseId = ?""", mapper, 1) {
      bindString(0, courseId)
    }

    override fun toString(): String = "CourseContext.sq:get"
  }
}
