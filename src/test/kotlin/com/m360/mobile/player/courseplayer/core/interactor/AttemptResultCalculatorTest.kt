/*
 * Checks how AttemptResultCalculator turns an attempt's answers and a minimum score into an
 * Attempt.Result. The `attempt` helper gives element i the id "e$i", and `answer(i, …)` points at
 * that same id, so answer index and element index always line up. The minimum score is passed to
 * `calculate` directly; the options' own minScore stays 0.0 in every case.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import kotlin.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

class AttemptResultCalculatorTest {

    /**
     * One calculator is shared by all tests; none of them depend on anything it might keep between
     * calls.
     */
    private val calculator = AttemptResultCalculator()

    /**
     * Only the element types, the answers and blockPrematureExit vary; every other field is fixed,
     * with no time limits and no remaining-attempt cap.
     */
    private fun attempt(
        types: List<CourseElementType>,
        answers: List<Answer>,
        blockPrematureExit: Boolean = false,
    ) = Attempt(
        id = Id("a1"),
        modifiedAt = Timestamp.now(),
        completedAt = null,
        authorId = Id("u1"),
        context = AttemptContext.Free(Id("c1")),
        options = AttemptOptions(
            remainingAttempts = null,
            showCorrection = AttemptOptions.ShowCorrection.OnAnswer,
            showForum = AttemptOptions.ShowForum.OnAnswer,
            blockPrematureExit = blockPrematureExit,
            canStartCourse = true,
            answerOpenQuestions = false,
            minTime = Duration.ZERO,
            maxTime = Duration.INFINITE,
            minScore = 0.0,
        ),
        elements = types.mapIndexed { i, type -> CourseElementSummary(Id("e$i"), type) },
        standardLearningContentMediaId = null,
        progress = 0,
        lastPlayedElementId = null,
        answers = answers,
        result = null,
        onlineGlobalTime = null,
        offlineTimeLogs = emptyList(),
        isFinished = false,
        isLegacyScorm = false,
        syncedAt = Timestamp.now(),
        language = "en",
        rusticiEngine = null,
        trainingName = null,
        isUploaded = false,
        nextUploadDate = null,
    )

    /**
     * Answers default to true/false content, so `isCorrect` alone decides whether one counts as
     * right, wrong (false) or not yet corrected (null).
     */
    private fun answer(index: Int, isCorrect: Boolean?, content: Answer.Content = Answer.Content.TrueFalse(true)) =
        Answer(Id("e$index"), content, isCorrect = isCorrect)

    /**
     * Three question elements, ids "e0" to "e2", which the answer helpers below refer to.
     */
    private val threeQuestions = List(3) { CourseElementType.QUESTION }

    @Test
    fun aCourseWithoutQuestionsSucceeds() {
        // A sheet is not a question, so there is nothing to score, and even a minimum of 100 gives
        // success.
        val result = calculator.calculate(attempt(listOf(CourseElementType.SHEET), emptyList()), minScore = 100.0)
        assertEquals(Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS, result)
    }

    @Test
    fun theScoreIsTruncatedBeforeTheMinimumIsChecked() {
        // Two correct out of three is 66.66…; truncated it becomes 66.
        val twoOfThree = listOf(answer(0, true), answer(1, true), answer(2, false))
        // 66 meets a minimum of 66.0, so this succeeds, while 66 falls short of 66.5 and gives
        // RETRY.
        assertEquals(Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS, calculator.calculate(attempt(threeQuestions, twoOfThree), 66.0))
        assertEquals(Attempt.Result.RETRY, calculator.calculate(attempt(threeQuestions, twoOfThree), 66.5))
        // The same short score turns into FAILED when the attempt blocks premature exit.
        assertEquals(
            Attempt.Result.FAILED,
            calculator.calculate(attempt(threeQuestions, twoOfThree, blockPrematureExit = true), 66.5),
        )
    }

    @Test
    fun answersStillToBeCorrectedMakeTheAttemptWait() {
        // Open content with an attachment, left with `isCorrect = null`, stands for an answer that
        // still has to be corrected.
        val open = Answer.Content.Open("text", listOf(Attachment("m1", null)))
        val answers = listOf(answer(0, true), answer(1, null, open), answer(2, false))
        // Only one of three is correct, which is below 60, yet the uncorrected answer makes the
        // result WAIT rather than RETRY.
        assertEquals(Attempt.Result.WAIT, calculator.calculate(attempt(threeQuestions, answers), 60.0))
    }
}
