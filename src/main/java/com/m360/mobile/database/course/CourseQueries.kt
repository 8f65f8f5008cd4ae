/*
 * Reads and writes rows of the DbCourse table through a SqlDriver, turning the list-typed columns
 * to and from strings with the column adapters in DbCourse.Adapter. getCourse wraps a
 * GetCourseQuery whose execute selects one row by id and passes the cursor to a mapper that reads
 * 26 columns by position; the one-argument overload maps them straight into a DbCourse. insert
 * writes all 26 columns and then notifies listeners registered under "DbCourse", the same key
 * GetCourseQuery listens on, so observed queries are told to re-run. Column order in the SELECT,
 * the cursor reads and the insert bindings must stay aligned.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapter is shared by the read path and by insert, so decoding and encoding of elementIds,
 * skills and availableTranslations must stay inverses of each other.
 */
class CourseQueries(
  driver: SqlDriver,
  private val DbCourseAdapter: DbCourse.Adapter,
) : TransacterImpl(driver) {
  /**
   * Each cursor index matches the column's position in the SELECT, so column 16 is skills. Columns
   * the mapper types as non-null are read with !!, so a stored NULL there throws instead of
   * reaching the mapper. The nullable list columns are decoded only when present and stay null
   * otherwise, while skills is always decoded.
   */
  public fun <T : Any> getCourse(id: String, mapper: (
    id: String,
    companyId: String,
    authorId: String?,
    name: String,
    description: String,
    mainMediaId: String?,
    elementIds: List<String>?,
    externalContentPlatform: String?,
    externalContentLaunchUrl: String?,
    isScorm: Boolean,
    isScormMobileFriendly: Boolean,
    durationValue: Double?,
    durationUnit: String?,
    statsSuccess: Double?,
    statsViews: Long?,
    statsMedianTime: Double?,
    skills: List<String>,
    offlinedAt: Long?,
    isSocialEnabled: Boolean,
    currentLanguage: String,
    defaultLanguage: String,
    availableTranslations: List<String>?,
    syncedAt: Long,
    type: String?,
    presentationType: String,
    standardLearningContentMediaId: String?,
  ) -> T): Query<T> = GetCourseQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6)?.let { DbCourseAdapter.elementIdsAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8),
      cursor.getBoolean(9)!!,
      cursor.getBoolean(10)!!,
      cursor.getDouble(11),
      cursor.getString(12),
      cursor.getDouble(13),
      cursor.getLong(14),
      cursor.getDouble(15),
      DbCourseAdapter.skillsAdapter.decode(cursor.getString(16)!!),
      cursor.getLong(17),
      cursor.getBoolean(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20)!!,
      cursor.getString(21)?.let { DbCourseAdapter.availableTranslationsAdapter.decode(it) },
      cursor.getLong(22)!!,
      cursor.getString(23),
      cursor.getString(24)!!,
      cursor.getString(25)
    )
  }

  /**
   * The first lambda parameter is named id_ so it does not shadow the id argument used for the
   * lookup.
   */
  public fun getCourse(id: String): Query<DbCourse> = getCourse(id) { id_, companyId,
      authorId, name, description, mainMediaId, elementIds, externalContentPlatform,
      externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit,
      statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled,
      currentLanguage, defaultLanguage, availableTranslations, syncedAt, type, presentationType,
      standardLearningContentMediaId ->
    DbCourse(
      id_,
      companyId,
      authorId,
      name,
      description,
      mainMediaId,
      elementIds,
      externalContentPlatform,
      externalContentLaunchUrl,
      isScorm,
      isScormMobileFriendly,
      durationValue,
      durationUnit,
      statsSuccess,
      statsViews,
      statsMedianTime,
      skills,
      offlinedAt,
      isSocialEnabled,
      currentLanguage,
      defaultLanguage,
      availableTranslations,
      syncedAt,
      type,
      presentationType,
      standardLearningContentMediaId
    )
  }

  /**
   * The OR REPLACE clause makes a row that breaks a uniqueness constraint replace the stored row
   * instead of making the insert fail.
   */
  public fun insert(course: DbCourse) {
    driver.execute(2075094329, """
        |INSERT OR REPLACE INTO DbCourse(
        |    id,
        |    companyId,
        |    authorId,
        |    name,
        |    description,
        |    mainMediaId,
        |    elementIds,
        |    externalContentPlatform,
        |    externalContentLaunchUrl,
        |    isScorm,
        |    isScormMobileFriendly,
        |    durationValue,
        |    durationUnit,
        |    statsSuccess,
        |    statsViews,
        |    statsMedianTime,
        |    skills,
        |    offlinedAt,
        |    isSocialEnabled,
        |    currentLanguage,
        |    defaultLanguage,
        |    availableTranslations,
        |    syncedAt,
        |    type,
        |    presentationType,
        |    standardLearningContentMediaId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 26) {
          // Bind indexes are zero-based and follow the order of both the column list and the
          // placeholders, so adding a column means updating all three together.
          bindString(0, course.id)
          bindString(1, course.companyId)
          bindString(2, course.authorId)
          bindString(3, course.name)
          bindString(4, course.description)
          bindString(5, course.mainMediaId)
          // A null list is bound as SQL NULL without calling the adapter, which matches the read
          // path leaving a NULL column as null.
          bindString(6, course.elementIds?.let { DbCourseAdapter.elementIdsAdapter.encode(it) })
          bindString(7, course.externalContentPlatform)
          bindString(8, course.externalContentLaunchUrl)
          bindBoolean(9, course.isScorm)
          bindBoolean(10, course.isScormMobileFriendly)
          bindDouble(11, course.durationValue)
          bindString(12, course.durationUnit)
          bindDouble(13, course.statsSuccess)
          bindLong(14, course.statsViews)
          bindDouble(15, course.statsMedianTime)
          // skills is not nullable, so it is always encoded and the column always holds the
          // adapter's string form.
          bindString(16, DbCourseAdapter.skillsAdapter.encode(course.skills))
          bindLong(17, course.offlinedAt)
          bindBoolean(18, course.isSocialEnabled)
          bindString(19, course.currentLanguage)
          bindString(20, course.defaultLanguage)
          bindString(21, course.availableTranslations?.let {
              DbCourseAdapter.availableTranslationsAdapter.encode(it)
              })
          bindLong(22, course.syncedAt)
          bindString(23, course.type)
          bindString(24, course.presentationType)
          bindString(25, course.standardLearningContentMediaId)
        }
    // Without this notification, queries observing DbCourse would keep their old results after an
    // insert.
    notifyQueries(2075094329) { emit ->
      emit("DbCourse")
    }
  }

  /**
   * The class is inner so that it can reach the outer driver when registering listeners and
   * running the select.
   */
  private inner class GetCourseQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbCourse", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbCourse", listener = listener)
    }

    /**
     * The single bound parameter filters by id; the mapper passed in here is the one that turns
     * each cursor row into a result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1898100591, """
    |SELECT DbCourse.id, DbCourse.companyId, DbCourse.authorId, DbCourse.name, DbCourse.description, DbCourse.mainMediaId, DbCourse.elementIds, DbCourse.externalContentPlatform, DbCourse.externalContentLaunchUrl, DbCourse.isScorm, DbCourse.isScormMobileFriendly, DbCourse.durationValue, DbCourse.durationUnit, DbCourse.statsSuccess, DbCourse.statsViews, DbCourse.statsMedianTime, DbCourse.skills, DbCourse.offlinedAt, DbCourse.isSocialEnabled, DbCourse.currentLanguage, DbCourse.defaultLanguage, DbCourse.availableTranslations, DbCourse.syncedAt, DbCourse.type, DbCourse.presentationType, DbCourse.standardLearningContentMediaId FROM DbCourse WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // Binds the lookup id to the only placeholder, at index 0.
      bindString(0, id)
    }

    /**
     * Gives the query a readable label naming its source file and statement.
     */
    override fun toString(): String = "Course.sq:getCourse"
  }
}
