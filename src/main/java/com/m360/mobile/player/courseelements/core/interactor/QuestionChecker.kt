/*
 * Decides whether a user's answer matches a question's correction. check picks a comparison from
 * the answer's content variant and hands it the correction cast to the same variant. Video pitch,
 * open and screencast answers skip comparison and return the answer's stored isCorrect, which may
 * be null. No state is kept between calls, so each check is independent.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction

class QuestionChecker {

    /**
     * The correction must be the same variant as the answer content; otherwise the cast throws
     * ClassCastException. Video pitch, open and screencast answers are not checked here and return
     * the answer's own isCorrect.
     */
    fun check(userAnswer: Answer, correction: Correction): Boolean? =
        when (val content = userAnswer.content) {
            is Answer.Content.TrueFalse ->
                checkTrueFalse(content, correction as Correction.TrueFalse)
            is Answer.Content.FillTheGaps ->
                checkFillTheGaps(content, correction as Correction.FillTheGaps)
            is Answer.Content.MultipleChoices ->
                checkMultipleChoices(content, correction as Correction.MultipleChoices)
            is Answer.Content.Order ->
                checkOrder(content, correction as Correction.Order)
            is Answer.Content.Area ->
                checkArea(content, correction as Correction.Area)
            is Answer.Content.Linker ->
                checkLinker(content, correction as Correction.Linker)
            is Answer.Content.VideoPitch -> userAnswer.isCorrect
            is Answer.Content.Open -> userAnswer.isCorrect
            is Answer.Content.Screencast -> userAnswer.isCorrect
        }

    fun checkTrueFalse(userAnswer: Answer.Content.TrueFalse, correction: Correction.TrueFalse) =
        userAnswer.answer == correction.answer

    /**
     * Each gap is compared with the correction at the same index, and every gap must match for the
     * whole answer to pass.
     */
    private fun checkFillTheGaps(
        userAnswer: Answer.Content.FillTheGaps,
        correction: Correction.FillTheGaps
    ): Boolean =
        userAnswer.answer.mapIndexed { i, answer ->
            checkFillTheGap(answer, correction.correction[i])
        }.all { it }

    // Comparison ignores case and leading/trailing control or space characters
    fun checkFillTheGap(answer: String?, answerCorrection: Correction.FillTheGaps.GapCorrection) =
        answer?.trim { it <= ' ' }?.lowercase() in answerCorrection.allSolutions.map { solution ->
            solution.trim { it <= ' ' }.lowercase()
        }

    /**
     * Sorting both lists makes the selection order irrelevant while duplicates still count, so [2,
     * 1] matches [1, 2] but [1, 1] does not match [1].
     */
    private fun checkMultipleChoices(
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices
    ) =
        correction.correction.sorted() == userAnswer.answer.sorted()

    /**
     * Order matters here, so [0, 2, 1] passes only if the correction's indices appear in exactly
     * that sequence.
     */
    fun checkOrder(userAnswer: Answer.Content.Order, correction: Correction.Order) =
        correction.correction.map { it.index } == userAnswer.answer

    /**
     * The point passes if it lies in at least one rectangle, and an empty rectangle list always
     * gives false.
     */
    fun checkArea(userAnswer: Answer.Content.Area, correction: Correction.Area) =
        correction.correction.any { contains(it, userAnswer.answer) }

    /**
     * Both ranges include their ends, so with startX 10 and endX 20 a point at x 20 is inside.
     */
    private fun contains(rect: Correction.Area.Rect, point: Answer.Content.Area.Point): Boolean =
        (rect.startX..rect.endX).contains(point.x) && (rect.startY..rect.endY).contains(point.y)

    /**
     * The whole correction value is compared with the whole answer value through equals.
     */
    private fun checkLinker(answer: Answer.Content.Linker, correction: Correction.Linker) =
        correction.correction == answer.answer
}
