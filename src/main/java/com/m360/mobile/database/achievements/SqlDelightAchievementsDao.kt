/*
 * Implements AchievementsDao on top of AchievementQueries and moves each call onto Dispatchers.IO.
 * Reads turn rows back into Achievement values and leave out rows that cannot be mapped. Writes
 * store the type and status enums as their toString text and put all of a list's rows in one
 * transaction.
 */
package com.m360.mobile.database.achievements

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.data.database.AchievementsDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SqlDelightAchievementsDao(database: M360Database) : AchievementsDao {

    private val queries = database.achievementQueries

    override suspend fun getAchievements(userId: String): List<Achievement> {
        return withContext(Dispatchers.IO) {
            queries.getAchievements(userId)
                .executeAsList()
                .mapNotNull { it.map() }
        }
    }

    override suspend fun insert(userId: String, achievements: List<Achievement>) {
        withContext(Dispatchers.IO) {
            // If any insert throws, the transaction rolls back, so none of this list is written.
            queries.transaction {
                achievements.forEach { insert(userId, it) }
            }
        }
    }

    private fun insert(userId: String, achievement: Achievement) {
        queries.insert(
            userId,
            achievement.index.toLong(),
            achievement.type.toString(),
            achievement.status.toString(),
            achievement.score.toLong(),
            achievement.targetScore.toLong(),
            achievement.syncedAt
        )
    }
}

// A row whose type or status this version does not know gives null, so it is left out.
private fun DbAchievement.map(): Achievement? {
    // The match is on toString, the same text the private insert stores, so reading a row back
    // works only while toString stays the same.
    val type = Achievement.Type.entries.firstOrNull { it.toString() == this.type } ?: return null
    val status = Achievement.Status.entries.firstOrNull { it.toString() == this.status } ?: return null
    // toInt keeps only the low 32 bits of index, score and targetScore, so a stored value outside
    // the Int range comes back changed.
    return Achievement(mIndex.toInt(), type, status, score.toInt(), targetScore.toInt(), syncedAt)
}
