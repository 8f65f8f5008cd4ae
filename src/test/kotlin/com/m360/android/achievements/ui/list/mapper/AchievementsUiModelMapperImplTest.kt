/*
 * Feeds AchievementsUiModelMapperImpl one group of tiers and checks the per-tier UI models it
 * builds with the app's own string resources. The tier helper fixes the type and sync time, so
 * each test states only index, status, score and target.
 */
package com.m360.android.achievements.ui.list.mapper

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.achievements.core.entity.Achievement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AchievementsUiModelMapperImplTest {

    private val mapper = AchievementsUiModelMapperImpl(ApplicationProvider.getApplicationContext())

    private fun tier(index: Int, status: Achievement.Status, score: Int, target: Int) = Achievement(
        index = index,
        type = Achievement.Type.COURSES_PLAYED,
        status = status,
        score = score,
        targetScore = target,
        syncedAt = 0L,
    )

    @Test
    fun tiersShowProgressAndOnlyTheTierInProgressOffersItsAction() {
        // map takes a list of groups, each a list of tiers, and gives one UI group per input
        // group, read back here with single.
        val group = mapper.map(
            listOf(
                listOf(
                    tier(0, Achievement.Status.EARNED, score = 7, target = 1),
                    tier(1, Achievement.Status.UNLOCKED, score = 7, target = 10),
                    tier(2, Achievement.Status.LOCKED, score = 7, target = 50),
                )
            )
        ).achievements.single()

        // Progress is score over target as a percent. 7 of 10 gives 70 and 7 of 50 gives 14, while
        // the earned tier shows 100 although 7 of 1 lies far above it.
        assertEquals(listOf(100, 70, 14), group.map { it.progress })
        assertEquals(listOf(true, false, false), group.map { it.isEarned })
        // Only the UNLOCKED tier offers its button; the earned and locked tiers do not.
        assertEquals(listOf(false, true, false), group.map { it.isActionable })
        assertEquals(listOf(false, false, true), group.map { it.isLocked })
        assertEquals(listOf("Curious", "Diligent", "Scholarly"), group.map { it.titleText })
        assertEquals("7 / 10 courses played", group[1].subtitleText)
        // The locked tier's subtitle is a prompt rather than a score count.
        assertEquals("Play your first course", group[2].subtitleText)
        assertEquals("Play courses", group[1].buttonText)
    }

    @Test
    fun aTierWithoutCallToActionIsNeverActionable() {
        val model = mapper.map(
            listOf(listOf(tier(0, Achievement.Status.UNLOCKED, score = 3, target = 0).copy(
                type = Achievement.Type.POSITIVE_REACTIONS_ON_OWN_CONTENT,
            )))
        ).achievements.single().single()

        assertEquals(false, model.isActionable)
        assertEquals("", model.buttonText)
        // This type has no button text, so the tier is not actionable even while UNLOCKED. Its
        // target of 0 gives progress 0.
        assertEquals(0, model.progress)
    }
}
