/*
 * Upserts and reads the per-language titles of a path session in DbPathSessionTranslation. get
 * returns a Query over all rows with a given pathSessionId, one per language, and maps them
 * through a caller's lambda or into DbPathSessionTranslation. The query runs only when executed
 * and re-runs whenever the DbPathSessionTranslation key is notified, which insert does after each
 * write.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PathSessionTranslationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * pathSessionId and language are read with !! and throw if null. title may be null, so a
   * language row can exist without a title.
   */
  public fun <T : Any> get(
    pathSessionId: String,
    mapper: (
      pathSessionId: String,
      language: String,
      title: String?,
    ) -> T,
  ): Query<T> = GetQuery(pathSessionId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)
    )
  }

  public fun get(pathSessionId: String): Query<DbPathSessionTranslation> = get(pathSessionId) {
      pathSessionId_, language, title ->
    DbPathSessionTranslation(
      pathSessionId_,
      language,
      title
    )
  }

  /**
   * INSERT OR REPLACE overwrites an existing row that conflicts on a key, so writing the same
   * session and language again replaces its title. Bind indexes follow the column list.
   */
  public fun insert(translation: DbPathSessionTranslation) {
    driver.execute(-161075372, """
        |INSERT OR REPLACE INTO DbPathSessionTranslation(
        |    pathSessionId,
        |    language,
        |    title
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, translation.pathSessionId)
          bindString(1, translation.language)
          bindString(2, translation.title)
        }
    notifyQueries(-161075372) { emit ->
      emit("DbPathSessionTranslation")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val pathSessionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbPathSessionTranslation", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbPathSessionTranslation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2038570853, """
        |SELECT DbPathSessionTranslation.pathSessionId, DbPathSessionTranslation.language, DbPathSessionTranslation.title FROM DbPathSessionTranslation WHERE pathSessionId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, pathSessionId)
    }

    override fun toString(): String = "PathSessionTranslation.sq:get"
  }
}
