/*
 * Reads and writes per-language path names and descriptions in the DbPathTranslation table through
 * an SQLDelight driver. get returns a Query that selects every translation row for a path and maps
 * columns 0 to 3. insert writes one row and then notifies the table so registered queries re-run.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PathTranslationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Yields one mapped value per stored row for the path, and an unknown pathId yields an empty
   * result. description (3) may be null, while the other columns are read with !!.
   */
  public fun <T : Any> get(pathId: String, mapper: (
    pathId: String,
    language: String,
    name: String,
    description: String?,
  ) -> T): Query<T> = GetQuery(pathId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun get(pathId: String): Query<DbPathTranslation> = get(pathId) { pathId_, language, name, description ->
    DbPathTranslation(
      pathId_,
      language,
      name,
      description
    )
  }

  /**
   * INSERT OR REPLACE overwrites a row that clashes on a uniqueness constraint, so re-inserting an
   * existing translation updates it.
   */
  public fun insert(translation: DbPathTranslation) {
    driver.execute(
      identifier = -1102850906,
      sql = """
          |INSERT OR REPLACE INTO DbPathTranslation(
          |    pathId,
          |    language,
          |    name,
          |    description
          |) VALUES (?, ?, ?, ?)
          """.trimMargin(),
      parameters = 4
    ) {
      bindString(0, translation.pathId)
      bindString(1, translation.language)
      bindString(2, translation.name)
      bindString(3, translation.description)
    }
    // Emitting the table name after the write wakes the listeners that GetQuery registered for
    // DbPathTranslation.
    notifyQueries(-1102850906) { emit ->
      emit("DbPathTranslation")
    }
  }

  /**
   * Listeners are keyed by table, so a write for any path notifies every GetQuery, whatever its
   * pathId.
   */
  private inner class GetQuery<out T : Any>(
    public val pathId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("DbPathTranslation", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("DbPathTranslation", listener = listener)
    }

    /**
     * The fixed identifier lets the driver reuse one prepared statement, since only the bound
     * pathId changes between runs.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1485343881,
      sql = """
          |SELECT DbPathTranslation.pathId, DbPathTranslation.language, DbPathTranslation.name, DbPathTranslation.description FROM DbPathTranslation WHERE pathId = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, pathId)
    }

    public override fun toString(): String = "PathTranslation.sq:get"
  }
}
