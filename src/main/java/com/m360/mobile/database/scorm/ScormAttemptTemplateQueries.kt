/*
 * Stores, fetches and deletes rows of the DbScormAttemptTemplate table by id through a SQLDelight
 * SqlDriver. getScormAttemptTemplate returns a lazy Query backed by the private
 * GetScormAttemptTemplateQuery, which runs its SELECT only when executed and listens on the table
 * name. insertScormAttemptTemplate and deleteScormAttemptTemplate each run one statement and then
 * emit that name, so live template queries re-run after every write.
 */
package com.m360.mobile.database.scorm

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ScormAttemptTemplateQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns map by position, 0 to 7. Only id is forced non-null with !!, so a NULL id throws,
   * while the other seven columns may be null.
   */
  public fun <T : Any> getScormAttemptTemplate(id: String, mapper: (
    id: String,
    activities: String?,
    cam: String?,
    companyId: String?,
    sharedData: String?,
    sharedObjectives: String?,
    title: String?,
    version: String?,
  ) -> T): Query<T> = GetScormAttemptTemplateQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  /**
   * Builds a DbScormAttemptTemplate from the eight columns in mapper order.
   */
  public fun getScormAttemptTemplate(id: String): Query<DbScormAttemptTemplate> =
      getScormAttemptTemplate(id) { id_, activities, cam, companyId, sharedData, sharedObjectives,
      title, version ->
    DbScormAttemptTemplate(
      id_,
      activities,
      cam,
      companyId,
      sharedData,
      sharedObjectives,
      title,
      version
    )
  }

  /**
   * INSERT OR REPLACE overwrites a conflicting row as a whole, so any field that is null in
   * template is stored as NULL rather than keeping the old value.
   */
  public fun insertScormAttemptTemplate(template: DbScormAttemptTemplate) {
    driver.execute(-1_960_319_159,
        """
        |INSERT OR REPLACE INTO DbScormAttemptTemplate(
        |    id,
        |    activities,
        |    cam,
        |    companyId,
        |    sharedData,
        |    sharedObjectives,
        |    title,
        |    version
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, template.id)
          bindString(1, template.activities)
          bindString(2, template.cam)
          bindString(3, template.companyId)
          bindString(4, template.sharedData)
          bindString(5, template.sharedObjectives)
          bindString(6, template.title)
          bindString(7, template.version)
        }
    // The notification comes after the write, so listeners re-query only once the new row is in
    // place.
    notifyQueries(-1_960_319_159) { emit ->
      emit("DbScormAttemptTemplate")
    }
  }

  /**
   * Deleting an id that is absent affects no rows, but listeners are still notified.
   */
  public fun deleteScormAttemptTemplate(id: String) {
    driver.execute(1_212_202_299, """DELETE FROM DbScormAttemptTemplate WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1_212_202_299) { emit ->
      emit("DbScormAttemptTemplate")
    }
  }

  private inner class GetScormAttemptTemplateQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Keyed on the table name, so a write to any template, not only this id, triggers a re-run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbScormAttemptTemplate", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbScormAttemptTemplate", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_340_190_016,
        """
        |SELECT DbScormAttemptTemplate.id, DbScormAttemptTemplate.activities, DbScormAttemptTemplate.cam, DbScormAttemptTemplate.companyId, DbScormAttemptTemplate.sharedData, DbScormAttemptTemplate.sharedObjectives, DbScormAttemptTemplate.title, DbScormAttemptTemplate.version FROM DbScormAttemptTemplate WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "ScormAttemptTemplate.sq:getScormAttemptTemplate"
  }
}
