/*
 * Reads and writes per-user achievement rows in the DbAchievement table through an SqlDriver,
 * using SQLDelight's Query and listener machinery. getAchievements wraps a userId in a
 * GetAchievementsQuery, which runs the select and hands each cursor row to the caller's mapper.
 * insert writes or overwrites a row, then notifies the queries registered in the shared
 * getAchievements list so that observers re-run.
 */
package com.m360.mobile.database.database

import com.m360.mobile.database.achievements.AchievementQueries
import com.m360.mobile.database.achievements.DbAchievement
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class AchievementQueriesImpl(
  private val database: M360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), AchievementQueries {
  /**
   * Listener list shared by every GetAchievementsQuery; insert passes it to notifyQueries after a
   * write.
   */
  internal val getAchievements: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns 0 to 6 are read by position in the mapper's parameter order, and a NULL in any of them
   * makes the !! throw.
   */
  override fun <T : Any> getAchievements(userId: String, mapper: (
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

  override fun getAchievements(userId: String): Query<DbAchievement> =
      getAchievements(userId, ::DbAchievement)

  override fun insert(
    userId: String,
    mIndex: Long,
    type: String,
    status: String,
    score: Long,
    targetScore: Long,
    syncedAt: Long,
  ) {
    // INSERT OR REPLACE overwrites a row on a uniqueness conflict instead of failing; 7 is the
    // number of bound parameters.
    driver.execute(-1081497080,
        """INSERT OR REPLACE INTO DbAchievement(userId, mIndex, type, status, score, targetScore, syncedAt) VALUES(?,?,?,?,?,?,?)""",
        7) {
          bindString(1, userId)
          bindLong(2, mIndex)
          bindString(3, type)
          bindString(4, status)
          bindLong(5, score)
          bindLong(6, targetScore)
          bindLong(7, syncedAt)
        }
    // Runs only after the write, so re-executed queries see the new row.
    notifyQueries(-1081497080) { database.achievementQueries.getAchievements }
  }

  /**
   * Inner class, so execute can reach the outer driver.
   */
  private inner class GetAchievementsQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getAchievements, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-88159445,
        """SELECT * FROM DbAchievement WHERE userId = ?""", 1) {
          bindString(1, userId)
        }

    override fun toString(): String = "Achievement.sq:getAchievements"
  }
}
