/*
 * Grades a stored attempt by comparing the whole-number percentage of successful answers with a
 * minimum score, counting ungraded open answers as possibly successful before choosing between
 * success, failure and waiting.
 */
package com.m360.android.player.courseplayer.data

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

import javax.inject.Inject

internal class AttemptResultCalculator @Inject constructor(
    private val questionAnswerRepository: QuestionAnswerRepository,
) {

    fun calculate(attempt: AttemptEntity, minScore: Int): ApiModuleResult {
        val userAnswers = questionAnswerRepository.getUserAnswers(attempt.id)
        // A null or empty answer list counts as success, which also keeps the divisions below from
        // dividing by zero.
        return if (!userAnswers.isNullOrEmpty()) {
            val totalAnswersCount = userAnswers.size
            val successAnswersCount = userAnswers.count { it.success == true }
            val openQuestionAnswer = userAnswers.count { it is OpenCollectedAnswer }

            val scorePercent = if (minScore == 0) {
                100
            } else {
                successAnswersCount * 100 / totalAnswersCount
            }

            if (scorePercent >= minScore) {
                ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
            } else {
                // Open answers are not graded yet, so they may still bring the score above the minimum
                val computableScore = successAnswersCount + openQuestionAnswer
                // Example: 10 answers, 6 successful, 2 open and a minimum of 70 give 60 percent,
                // then (6 + 2) * 100 / 10 = 80, so the result is WAIT; with no open answers it
                // would be FAILED.
                if (computableScore * 100 / totalAnswersCount < minScore) {
                    ApiModuleResult.FAILED
                } else {
                    ApiModuleResult.WAIT
                }
            }
        } else ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
    }

}
