/*
 * Reads, upserts and deletes DbPathRequirement rows for one path and learner pair through the
 * SqlDriver held by TransacterImpl. Each get overload wraps a SELECT in a GetQuery, which runs
 * only when executed and maps every row through a caller's lambda or into DbPathRequirement.
 * insert and delete write straight to the driver and then notify the DbPathRequirement key, and
 * GetQuery listens on that same key, so observers of get re-run after each write.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PathRequirementQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes follow the SELECT column order in GetQuery.execute: indexes 0 to 3 are read
   * with !! and throw if the stored value is null, while result at index 4 may be null.
   */
  public fun <T : Any> get(
    pathId: String,
    learnerId: String,
    mapper: (
      pathId: String,
      learnerId: String,
      requirementId: String,
      requirementType: String,
      result: String?,
    ) -> T,
  ): Query<T> = GetQuery(pathId, learnerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  }

  public fun get(pathId: String, learnerId: String): Query<DbPathRequirement> = get(pathId,
      learnerId) { pathId_, learnerId_, requirementId, requirementType, result ->
    DbPathRequirement(
      pathId_,
      learnerId_,
      requirementId,
      requirementType,
      result
    )
  }

  /**
   * INSERT OR REPLACE makes this an upsert, so a row that conflicts on a key replaces the old one
   * instead of failing. Bind indexes are zero-based and follow the column list.
   */
  public fun insert(requirement: DbPathRequirement) {
    driver.execute(893480888, """
        |INSERT OR REPLACE INTO DbPathRequirement(
        |    pathId,
        |    learnerId,
        |    requirementId,
        |    requirementType,
        |    result
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, requirement.pathId)
          bindString(1, requirement.learnerId)
          bindString(2, requirement.requirementId)
          bindString(3, requirement.requirementType)
          bindString(4, requirement.result)
        }
    notifyQueries(893480888) { emit ->
      emit("DbPathRequirement")
    }
  }

  /**
   * Removes every requirement row for the pair. If no row matches, nothing changes, but listeners
   * are still notified.
   */
  public fun delete(pathId: String, learnerId: String) {
    driver.execute(741814954,
        """DELETE FROM DbPathRequirement WHERE pathId = ? AND learnerId = ?""", 2) {
          bindString(0, pathId)
          bindString(1, learnerId)
        }
    notifyQueries(741814954) { emit ->
      emit("DbPathRequirement")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val pathId: String,
    public val learnerId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbPathRequirement", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbPathRequirement", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(531438263,
        """
        |SELECT DbPathRequirement.pathId, DbPathRequirement.learnerId, DbPathRequirement.requirementId, DbPathRequirement.requirementType, DbPathRequirement.result FROM DbPathRequirement WHERE pathId = ? AND learnerId = ?
        """.trimMargin(), mapper, 2) {
      bindString(0, pathId)
      bindString(1, learnerId)
    }

    override fun toString(): String = "PathRequirement.sq:get"
  }
}
