/*
 * Reads and writes the per-course, per-language offline flag in DbCourseOfflineCapability through
 * a SqlDriver. get returns a Query that runs its SELECT only when executed, and it re-runs when
 * insert notifies listeners of the table name the query registered on.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CourseOfflineCapabilityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position in the SELECT order; all four are asserted non-null, so a NULL in
   * any of them throws while mapping.
   */
  public fun <T : Any> get(
    courseId: String,
    language: String,
    mapper: (
      courseId: String,
      language: String,
      canBeOffline: Boolean,
      syncDate: Long,
    ) -> T,
  ): Query<T> = GetQuery(courseId, language) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The lambda parameters carry a trailing underscore so they do not shadow this function's own
   * courseId and language parameters.
   */
  public fun `get`(courseId: String, language: String): Query<DbCourseOfflineCapability> =
      get(courseId, language) { courseId_, language_, canBeOffline, syncDate ->
    DbCourseOfflineCapability(
      courseId_,
      language_,
      canBeOffline,
      syncDate
    )
  }

  /**
   * INSERT OR REPLACE replaces any row this one conflicts with, so a repeat insert updates
   * canBeOffline and syncDate; the notification after the write makes live get queries re-run.
   */
  public fun insert(capability: DbCourseOfflineCapability) {
    driver.execute(-802414512,
        """
        |INSERT OR REPLACE INTO DbCourseOfflineCapability(
        |    courseId,
        |    language,
        |    canBeOffline,
        |    syncDate
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, capability.courseId)
          bindString(1, capability.language)
          bindBoolean(2, capability.canBeOffline)
          bindLong(3, capability.syncDate)
        }
    notifyQueries(-802414512) { emit ->
      emit("DbCourseOfflineCapability")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val courseId: String,
    public val language: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("DbCourseOfflineCapability", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbCourseOfflineCapability", listener = listener)
    }

    /**
     * Matches on both courseId and language, binding them at indexes 0 and 1 to the two
     * placeholders in order.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2059006239,
        """
        |SELECT DbCourseOfflineCapability.courseId, DbCourseOfflineCapability.language, DbCourseOfflineCapability.canBeOffline, DbCourseOfflineCapability.syncDate FROM DbCourseOfflineCapability WHERE courseId = ? AND language = ?
        """.trimMargin(), mapper, 2) {
      bindString(0, courseId)
      bindString(1, language)
    }

    public override fun toString(): String = "CourseOfflineCapability.sq:get"
  }
}
