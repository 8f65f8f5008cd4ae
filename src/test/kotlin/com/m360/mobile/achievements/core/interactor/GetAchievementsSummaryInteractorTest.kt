/*
 * Checks that GetAchievementsSummaryInteractor reduces each group of achievement tiers to one
 * entry and asks the repository for data at most one minute old. A hand-written repository returns
 * fixed groups and records the Duration it was called with, which the test reads back after
 * execute.
 */
package com.m360.mobile.achievements.core.interactor

import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.entity.Achievement.Status.EARNED
import com.m360.mobile.achievements.core.entity.Achievement.Status.LOCKED
import com.m360.mobile.achievements.core.entity.Achievement.Status.UNLOCKED
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GetAchievementsSummaryInteractorTest {

    /**
     * Every tier has score 5, and targetScore grows with the index: 10, 20, 30.
     */
    private fun tier(type: Achievement.Type, index: Int, status: Achievement.Status) =
        Achievement(index, type, status, score = 5, targetScore = 10 * (index + 1), syncedAt = 0L)

    /**
     * In the first group tier 0 is earned and tier 1 unlocked, so tier 1 is the one in progress;
     * the second group has only locked tiers, so its first tier stands for it.
     */
    private val groups = listOf(
        listOf(tier(Achievement.Type.COURSES_PLAYED, 0, EARNED), tier(Achievement.Type.COURSES_PLAYED, 1, UNLOCKED), tier(Achievement.Type.COURSES_PLAYED, 2, LOCKED)),
        listOf(tier(Achievement.Type.REPLIES_GIVEN, 0, LOCKED), tier(Achievement.Type.REPLIES_GIVEN, 1, LOCKED)),
    )

    /**
     * Only getAchievements matters here; the flow and put methods return inert values.
     */
    private val repository = object : AchievementsRepository {
        var freshness: Duration? = null
        override fun getAchievementsFlow(userId: String): Flow<List<Achievement>> = emptyFlow()
        override suspend fun putAchievements(userId: String, achievements: List<Achievement>): Either<Unit, Throwable> =
            Either.first(Unit)
        override suspend fun getAchievements(userId: String, freshness: Duration): Either<List<List<Achievement>>, Throwable> {
            // Kept so the test can check which freshness the interactor asked for.
            this.freshness = freshness
            return Either.first(groups)
        }
    }

    @Test
    fun eachGroupIsSummedUpByItsTierInProgressOrItsFirstTier() = runBlocking {
        val response = GetAchievementsSummaryInteractor(repository)
            .execute(GetAchievementsSummaryInteractor.Request("user"))

        assertEquals(
            GetAchievementsSummaryInteractor.Response.Success(listOf(groups[0][1], groups[1][0])),
            response,
        )
        // Duration.parse("1m") is one minute.
        assertEquals(Duration.parse("1m"), repository.freshness)
    }
}
