/*
 * Checks that AchievementsRepositoryImpl, when its API request fails, falls back to the rows from
 * the DAO as a success, groups them by type with tiers ordered by index, and writes nothing back.
 * The API's client points at a local port with no listener, and the DAO is a fake that returns
 * fixed rows and counts inserts.
 */
package com.m360.mobile.achievements.data

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.entity.Achievement.Type.COURSES_PLAYED
import com.m360.mobile.achievements.core.entity.Achievement.Type.REACTIONS_GIVEN
import com.m360.mobile.achievements.data.api.AchievementsApi
import com.m360.mobile.achievements.data.database.AchievementsDao
import com.m360.mobile.util.Either
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AchievementsRepositoryImplTest {

    /**
     * Rows carry syncedAt = 1, far older than the one-minute freshness asked for below.
     */
    private fun row(type: Achievement.Type, index: Int) =
        Achievement(index, type, Achievement.Status.LOCKED, score = 0, targetScore = 10, syncedAt = 1L)

    @Test
    fun staleRowsAreServedGroupedByTypeWhenTheApiFails() = runBlocking {
        // Stored out of order on purpose: the expected result puts COURSES_PLAYED first, then
        // REACTIONS_GIVEN, each sorted by index 0 then 1.
        val stored = listOf(row(REACTIONS_GIVEN, 1), row(COURSES_PLAYED, 1), row(REACTIONS_GIVEN, 0), row(COURSES_PLAYED, 0))
        val dao = object : AchievementsDao {
            // Counts insert calls, so the test can prove that nothing was stored.
            var inserts = 0
            override suspend fun insert(userId: String, achievements: List<Achievement>) { inserts++ }
            override suspend fun getAchievements(userId: String) = stored
        }
        // Nothing listens on port 1: the API call fails.
        val api = AchievementsApi(HttpClient { defaultRequest { url("http://127.0.0.1:1/") } })

        val result = AchievementsRepositoryImpl(api, dao).getAchievements("u1", 1.minutes)

        assertEquals(
            Either.first<List<List<Achievement>>, Throwable>(
                listOf(listOf(stored[3], stored[1]), listOf(stored[2], stored[0])),
            ),
            result,
        )
        // Nothing came from the API, so nothing is written to the DAO.
        assertEquals(0, dao.inserts)
    }
}
