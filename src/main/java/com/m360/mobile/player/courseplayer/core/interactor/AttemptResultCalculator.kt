/*
 * Grades an attempt by comparing the percentage of correct question and poll answers with a
 * minimum score, returning success, retry, failure or a wait for correction.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.Attempt.Result.FAILED
import com.m360.mobile.attempt.core.entity.Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS
import com.m360.mobile.attempt.core.entity.Attempt.Result.RETRY
import com.m360.mobile.attempt.core.entity.Attempt.Result.WAIT
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType.POLL
import com.m360.mobile.course.core.entity.CourseElementType.QUESTION

internal class AttemptResultCalculator {

    fun calculate(attempt: Attempt, minScore: Double): Attempt.Result {
        val questions = attempt.elements
            .filter { it.type in listOf(QUESTION, POLL) }

        // With no questions or polls there is nothing to grade, so the attempt succeeds.
        if (questions.isEmpty()) return OFFLINE_ATTEMPT_MODULE_SUCCESS

        // Unanswered questions are dropped here but still count in totalCount, lowering the score.
        val answers = questions.getAnswers(attempt)
        val totalCount = questions.size
        val correctCount = answers.count { it.isCorrect == true }
        val correctedCount = answers.count { it.isManuallyCorrected }

        // Integer division truncates the percentage, so 2 of 3 correct gives 66, failing a minimum
        // of 70.
        val isSuccess = minScore == 0.0 ||
                correctCount * 100 / totalCount >= minScore

        // Even counting manually corrected answers, the minimum score can't be reached
        val isFailed = (correctCount + correctedCount) * 100 / totalCount < minScore

        val canRetry = !attempt.options.blockPrematureExit

        // Example: 2 of 3 correct, 1 manually corrected, minimum 70 gives 66 then 100, so neither
        // success nor failure: WAIT.
        return when {
            isSuccess -> OFFLINE_ATTEMPT_MODULE_SUCCESS
            isFailed && canRetry -> RETRY
            isFailed -> FAILED
            else -> WAIT
        }
    }

    private fun List<CourseElementSummary>.getAnswers(attempt: Attempt): List<Answer> = this
        .mapNotNull { question -> attempt.answers.firstOrNull { it.courseElementId == question.id } }
}
