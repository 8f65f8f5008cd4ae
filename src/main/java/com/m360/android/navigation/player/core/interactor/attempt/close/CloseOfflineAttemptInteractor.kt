/*
 * Closes an attempt without the network by deciding its module result locally and recording it.
 * execute runs on the IO dispatcher and builds a calculator for the attempt and minimum score. It
 * stores the result with the attempt's progress percentage, then passes the same result to the
 * offline program for the course. SCORM attempts are judged by their reported score, and other
 * attempts by the saved user answers.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.finishCourseInOfflineProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloseOfflineAttemptInteractor(
    private val programRepository: ProgramRepository,
    private val attemptRepository: AttemptRepository,
    private val questionAnswerRepository: QuestionAnswerRepository
) : CloseAttemptInteractor {

    private class ModuleResultCalculator(
        private val questionAnswerRepository: QuestionAnswerRepository,
        private val attempt: Attempt,
        private val minScore: Int
    ) {
        fun calculate(): ApiModuleResult {
            return if (isScorm()) calculateScormResult() else calculateFallibleResult()
        }

        private fun isScorm() = attempt.isScorm

        private fun calculateScormResult(): ApiModuleResult {
            val scormAttempt = attempt.scormAttempt
            val score = if (scormAttempt != null) scormAttempt.score else null

            // A minimum score of zero disables the check, and a SCORM attempt with no score
            // passes.
            return if (minScore != 0 && score != null && score < minScore) {
                ApiModuleResult.FAILED
            } else {
                ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
            }
        }

        private fun calculateFallibleResult(): ApiModuleResult {
            val userAnswers = questionAnswerRepository.getUserAnswers(attempt.id)
            if (userAnswers != null && userAnswers.isNotEmpty()) {
                // Only an explicit true counts, so a false or null success is left out.
                val successCount = userAnswers.count { it.success == true }
                val openCount = userAnswers.count { it is OpenCollectedAnswer }
                val size = userAnswers.size

                // Open answers are not graded offline: if they could still reach the minimum score, wait for review
                return if (minScore != 0 && successCount * 100 / size < minScore) {
                    if ((successCount + openCount) * 100 / size < minScore) {
                        ApiModuleResult.FAILED
                    } else {
                        ApiModuleResult.WAIT
                    }
                } else {
                    ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
                }
            }

            // Having no saved answers, whether null or empty, counts as success.
            return ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
        }
    }

    /**
     * Always returns Success, which narrows the interface's return type; this implementation
     * produces no failure response.
     */
    override suspend fun execute(request: CloseAttemptInteractor.Request): CloseAttemptInteractor.Response.Success {
        return withContext(Dispatchers.IO) {
            val moduleResultCalculator = ModuleResultCalculator(questionAnswerRepository, request.attempt, request.minScore)
            val moduleResult = moduleResultCalculator.calculate()
            // The result is saved on the attempt before the program is told of it, and both use
            // the same computed value.
            attemptRepository.closeOfflineAttempt(request.attempt.id, moduleResult, request.attemptProgress.percentageDone, request.attempt)
            programRepository.finishCourseInOfflineProgram(request.programId, request.courseId, request.userId, moduleResult)
            CloseAttemptInteractor.Response.Success(moduleResult)
        }
    }
}
