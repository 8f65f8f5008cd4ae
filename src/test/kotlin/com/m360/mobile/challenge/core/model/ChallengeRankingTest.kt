/*
 * Checks ChallengeRanking.QuestionScore: correctAnswerPoints takes the time bonus out of the
 * question points (120 − 20 = 100), and an answer with points counts as a success while a missed
 * one does not.
 */
package com.m360.mobile.challenge.core.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChallengeRankingTest {

    @Test
    fun questionScoreSplitsTheTimeBonusOffAndCountsOnlyPositiveTotalsAsSuccess() {
        val answered = ChallengeRanking.QuestionScore(responseTime = 4, questionPoints = 120, timeBonusPoints = 20, trend = 1)
        // No response time and zero points, so it is no success.
        val missed = ChallengeRanking.QuestionScore(responseTime = null, questionPoints = 0, timeBonusPoints = 0, trend = -1)

        assertEquals(100, answered.correctAnswerPoints)
        assertTrue(answered.isSuccess)
        assertFalse(missed.isSuccess)
    }
}
