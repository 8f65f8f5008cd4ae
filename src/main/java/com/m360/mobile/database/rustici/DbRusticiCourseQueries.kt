/*
 * Reads and writes rows of the DbRusticiCourse table through a SqlDriver, and hands each result
 * row either to a caller's mapper or to a DbRusticiCourse. The read methods return SQLDelight
 * Query objects that run only when executed. get and getAll build private Query subclasses that
 * bind their arguments, while getAllCourses uses the library's table-based Query factory. insert
 * and delete run their statement, then call notifyQueries with the table name, so every live query
 * listening on DbRusticiCourse re-runs.
 */
package com.m360.mobile.database.rustici

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DbRusticiCourseQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order. Columns 0 to 3 and 7 are unwrapped with !!, so a
   * NULL in any of them throws NullPointerException during mapping. Columns 4 to 6 pass through as
   * nullable, so a row whose configuration is NULL reaches the mapper with configuration = null.
   */
  public fun <T : Any> get(
    userId: String,
    courseId: String,
    mapper: (
      courseId: String,
      registrationId: String,
      userId: String,
      version: Long,
      configuration: String?,
      runtimeXml: String?,
      attemptId: String?,
      standardLearningContentMediaId: String
    ) -> T,
  ): Query<T> = GetQuery(userId, courseId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!
    )
  }

  /**
   * The lambda parameters are named courseId_ and userId_ so they don't shadow this function's
   * arguments, which means the built DbRusticiCourse takes its ids from the row and not from the
   * call.
   */
  public fun get(userId: String, courseId: String): Query<DbRusticiCourse> = get(userId, courseId) { courseId_, registrationId, userId_, version, configuration, runtimeXml, attemptId, standardLearningContentMediaId ->
    DbRusticiCourse(
      courseId_,
      registrationId,
      userId_,
      version,
      configuration,
      runtimeXml,
      attemptId,
      standardLearningContentMediaId
    )
  }

  /**
   * Uses the same column-to-mapper order as get, but filters on courseId alone, so it can return
   * rows for many users.
   */
  public fun <T : Any> getAll(courseId: String, mapper: (
    courseId: String,
    registrationId: String,
    userId: String,
    version: Long,
    configuration: String?,
    runtimeXml: String?,
    attemptId: String?,
    standardLearningContentMediaId: String
  ) -> T) : Query<T> = GetAllQuery(courseId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!
    )
  }

  public fun getAll(courseId: String): Query<DbRusticiCourse> = getAll(courseId) {
      courseId_,
      registrationId,
      userId,
      version,
      configuration,
      runtimeXml,
      attemptId,
      standardLearningContentMediaId
    ->
    DbRusticiCourse(
      courseId_,
      registrationId,
      userId,
      version,
      configuration,
      runtimeXml,
      attemptId,
      standardLearningContentMediaId
    )
  }

  /**
   * Reads the whole table with no WHERE clause. The Query factory is given the DbRusticiCourse
   * table name, so it re-runs after insert or delete.
   */
  public fun <T : Any> getAllCourses(mapper: (
    courseId: String,
    registrationId: String,
    userId: String,
    version: Long,
    configuration: String?,
    runtimeXml: String?,
    attemptId: String?,
    standardLearningContentMediaId: String
  ) -> T) : Query<T> = Query(1_845_441_998, arrayOf("DbRusticiCourse"), driver, "DbRusticiCourse.sq", "getAllCourses", "SELECT DbRusticiCourse.courseId, DbRusticiCourse.registrationId, DbRusticiCourse.userId, DbRusticiCourse.version, DbRusticiCourse.configuration, DbRusticiCourse.runtimeXml, DbRusticiCourse.attemptId, DbRusticiCourse.standardLearningContentMediaId FROM DbRusticiCourse") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!
    )
  }

  public fun getAllCourses(): Query<DbRusticiCourse> = getAllCourses { courseId, registrationId, userId, version, configuration, runtimeXml, attemptId, standardLearningContentMediaId ->
    DbRusticiCourse(
      courseId,
      registrationId,
      userId,
      version,
      configuration,
      runtimeXml,
      attemptId,
      standardLearningContentMediaId
    )
  }

  /**
   * INSERT OR REPLACE replaces an existing row that collides on a unique constraint instead of
   * failing. Bind indices 0 to 7 follow the column list, and the three nullable fields are bound
   * as given, null included.
   */
  public fun insert(course: DbRusticiCourse) {
    driver.execute(-614691112, """
        |INSERT OR REPLACE INTO DbRusticiCourse(
        |    courseId,
        |    registrationId,
        |    userId,
        |    version,
        |    configuration,
        |    runtimeXml,
        |    attemptId,
        |    standardLearningContentMediaId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, course.courseId)
          bindString(1, course.registrationId)
          bindString(2, course.userId)
          bindLong(3, course.version)
          bindString(4, course.configuration)
          bindString(5, course.runtimeXml)
          bindString(6, course.attemptId)
          bindString(7, course.standardLearningContentMediaId)
        }
    // notifyQueries gets the same identifier passed to execute, and emitting the table name tells
    // each query listening on DbRusticiCourse to re-run.
    notifyQueries(-614691112) { emit ->
      emit("DbRusticiCourse")
    }
  }

  public fun delete(userId: String, courseId: String) {
    // Removes only rows matching both userId and courseId. If none match, nothing changes, but
    // listeners are still notified.
    driver.execute(-766357046, """DELETE FROM DbRusticiCourse WHERE userId = ? AND courseId = ?""", 2) {
          bindString(0, userId)
          bindString(1, courseId)
        }
    notifyQueries(-766357046) { emit ->
      emit("DbRusticiCourse")
    }
  }

  /**
   * Listeners attach to the whole DbRusticiCourse table, so a write for any course makes this
   * query re-run, not just a write for its courseId.
   */
  private inner class GetAllQuery<out T : Any>(
    public val courseId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbRusticiCourse", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbRusticiCourse", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-680266102, "SELECT DbRusticiCourse.courseId, DbRusticiCourse.registrationId, DbRusticiCourse.userId, DbRusticiCourse.version, DbRusticiCourse.configuration, DbRusticiCourse.runtimeXml, DbRusticiCourse.attemptId, DbRusticiCourse.standardLearningContentMediaId FROM DbRusticiCourse WHERE courseId = ?", mapper, 1) {
      bindString(0, courseId)
    }

    override fun toString(): String = "DbRusticiCourse.sq:getAll"
  }

  private inner class GetQuery<out T : Any>(
    public val userId: String,
    public val courseId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbRusticiCourse", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbRusticiCourse", listener = listener)
    }

    /**
     * Binds userId to placeholder 0 and courseId to placeholder 1 to match the WHERE order, so
     * get("u1", "c1") runs WHERE userId = 'u1' AND courseId = 'c1'.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1696903273, "SELECT DbRusticiCourse.courseId, DbRusticiCourse.registrationId, DbRusticiCourse.userId, DbRusticiCourse.version, DbRusticiCourse.configuration, DbRusticiCourse.runtimeXml, DbRusticiCourse.attemptId, DbRusticiCourse.standardLearningContentMediaId FROM DbRusticiCourse WHERE userId = ? AND courseId = ?", mapper, 2) {
      bindString(0, userId)
      bindString(1, courseId)
    }

    override fun toString(): String = "DbRusticiCourse.sq:get"
  }
}
