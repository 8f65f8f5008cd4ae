/*
 * Reads and writes rows of the DbAchievement table through a SqlDriver. getAchievements builds a
 * lazy GetAchievementsQuery that runs a SELECT filtered by userId and turns each cursor row into a
 * value by column position. insert runs an INSERT OR REPLACE and then notifies listeners
 * registered under the DbAchievement table name, so any query watching that table re-runs.
 */
package com.m360.mobile.database.achievements

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class AchievementQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 6 follow the SELECT column order, and each !! expects that column to be
   * non-null in every row.
   */
  public fun <T : Any> getAchievements(userId: String, mapper: (
    userId: String,
    mIndex: Long,
    type: String,
    status: String,
    score: Long,
    targetScore: Long,
    syncedAt: Long,
  ) -> T): Query<T> = GetAchievementsQuery(userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!
    )
  }

  /**
   * Default mapper that passes the seven columns, in order, straight into a DbAchievement.
   */
  public fun getAchievements(userId: String): Query<DbAchievement> = getAchievements(userId) { userId_, mIndex, type, status, score, targetScore, syncedAt ->
    DbAchievement(
      userId_,
      mIndex,
      type,
      status,
      score,
      targetScore,
      syncedAt
    )
  }

  public fun insert(
    userId: String,
    mIndex: Long,
    type: String,
    status: String,
    score: Long,
    targetScore: Long,
    syncedAt: Long,
  ) {
    // INSERT OR REPLACE replaces an existing row that clashes on a uniqueness constraint, so
    // writing the same achievement again updates it rather than failing.
    driver.execute(-1081497080, """INSERT OR REPLACE INTO DbAchievement(userId, mIndex, type, status, score, targetScore, syncedAt) VALUES(?,?,?,?,?,?,?)""", 7) {
          bindString(0, userId)
          bindLong(1, mIndex)
          bindString(2, type)
          bindString(3, status)
          bindLong(4, score)
          bindLong(5, targetScore)
          bindLong(6, syncedAt)
        }
    notifyQueries(-1081497080) { emit ->
      emit("DbAchievement")
    }
  }

  private inner class GetAchievementsQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by the same table name that insert emits, which is what makes an insert
     * refresh this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbAchievement", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbAchievement", listener = listener)
    }

    /**
     * The userId is bound on every execution, so a re-run after a notification reads the current
     * rows for the same user.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-88159445, """SELECT DbAchievement.userId, DbAchievement.mIndex, DbAchievement.type, DbAchievement.status, DbAchievement.score, DbAchievement.targetScore, DbAchievement.syncedAt FROM DbAchievement WHERE userId = ?""", mapper, 1) {
      bindString(0, userId)
    }

    override fun toString(): String = "Achievement.sq:getAchievements"
  }
}
