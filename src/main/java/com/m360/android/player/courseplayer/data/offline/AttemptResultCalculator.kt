/*
 * Grades an attempt played offline by comparing the integer percentage of correct stored answers
 * with the attempt's minimum score, treating ungraded open answers as a possible reason to wait.
 */
package com.m360.android.player.courseplayer.data.offline

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import javax.inject.Inject

internal class AttemptResultCalculator @Inject constructor(
    private val questionAnswerRepository: QuestionAnswerRepository
) {

    /**
     * No stored answers (null or empty) means success without looking at the minimum score, and it
     * also keeps answerCount above 0 for the divisions below.
     */
    fun calculate(attempt: AttemptEntity): ApiModuleResult {
        val collectedAnswers = questionAnswerRepository.getUserAnswers(attempt.id)
        return if (collectedAnswers.isNullOrEmpty()) ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
        else {
            val answerCount = collectedAnswers.size
            val correctAnswersCount = collectedAnswers.count { it.success == true }
            val openAnswersCount = collectedAnswers.count { it is OpenCollectedAnswer }
            val minScore = attempt.limits.minScore
            when {
                minScore == 0 -> ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
                // Percentages truncate. With 4 answers, 2 correct, 1 open and a minimum of 60,
                // 2*100/4 = 50 is below 60 but (2+1)*100/4 = 75 is not, so the result is WAIT.
                // Without the open answer it is FAILED.
                correctAnswersCount * 100 / answerCount < minScore -> {
                    // Open answers are not graded yet; they may still lift the score above the minimum
                    if ((correctAnswersCount + openAnswersCount) * 100 / answerCount < minScore)
                        ApiModuleResult.FAILED
                    else ApiModuleResult.WAIT
                }

                else -> ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
            }
        }
    }
}
