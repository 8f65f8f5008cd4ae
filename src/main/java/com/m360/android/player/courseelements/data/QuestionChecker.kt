/*
 * Grades an answer on the device by checking what kind of content it holds and comparing it with
 * the matching correction in a way that suits that kind. The `check` method casts the correction
 * to the subtype that matches the answer, so the caller must pass a pair of the same kind.
 * True/false and linker answers must match exactly. Multiple choice ignores order, order questions
 * compare index sequences, area checks whether a region holds the point, and each gap uses
 * normalized text.
 */
package com.m360.android.player.courseelements.data

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import java.util.Locale
import javax.inject.Inject

class QuestionChecker @Inject constructor() {

    /**
     * A mismatched correction makes the `as` cast throw ClassCastException. Open, video pitch and
     * screencast answers are not compared: their own isCorrect flag is returned, and Other is
     * always false.
     */
    fun check(userAnswer: AnswerEntity, correction: CorrectionEntity) = when (val content = userAnswer.content) {
        is AnswerEntity.Content.TrueFalse -> checkTrueFalse(content, correction as CorrectionEntity.TrueFalse)
        is AnswerEntity.Content.FillTheGaps -> checkFillTheGaps(content, correction as CorrectionEntity.FillTheGaps)
        is AnswerEntity.Content.MultipleChoices -> checkMultipleChoices(content, correction as CorrectionEntity.MultipleChoices)
        is AnswerEntity.Content.Order -> checkOrder(content, correction as CorrectionEntity.Order)
        is AnswerEntity.Content.Area -> checkArea(content, correction as CorrectionEntity.Area)
        is AnswerEntity.Content.Linker -> checkLinker(content, correction as CorrectionEntity.Linker)
        is AnswerEntity.Content.Open,
        is AnswerEntity.Content.VideoPitch,
        is AnswerEntity.Content.Screencast -> userAnswer.isCorrect
        is AnswerEntity.Content.Other -> false
    }

    fun checkTrueFalse(userAnswer: AnswerEntity.Content.TrueFalse, correction: CorrectionEntity.TrueFalse) =
        userAnswer.answer == correction.answer

    /**
     * Gap i is checked against correction.correction[i], so the correction needs at least as many
     * gaps as the answer. An empty answer list yields true.
     */
    private fun checkFillTheGaps(userAnswer: AnswerEntity.Content.FillTheGaps, correction: CorrectionEntity.FillTheGaps) =
        userAnswer.answer.mapIndexed { i, answer -> checkFillTheGap(answer, correction.correction[i]) }.all { it }

    /**
     * Both sides are trimmed of characters up to space and lowercased with Locale.ENGLISH, so the
     * device locale does not change the result: " Paris " matches "paris". A null answer stays
     * null and is never found among the solutions, so it gives false.
     */
    fun checkFillTheGap(answer: String?, answerCorrection: CorrectionEntity.FillTheGaps.GapCorrection) =
        answer?.trim { it <= ' ' }?.lowercase(Locale.ENGLISH)
            .let { answerCorrection.allSolutions.map { solution -> solution.trim { it <= ' ' }.lowercase(Locale.ENGLISH) }.contains(it) }

    /**
     * Sorting makes the order of selection irrelevant ([2,1] equals [1,2]), but duplicates still
     * count.
     */
    private fun checkMultipleChoices(userAnswer: AnswerEntity.Content.MultipleChoices,
                                     correction: CorrectionEntity.MultipleChoices) =
        correction.correction.sorted() == userAnswer.answer.sorted()

    /**
     * Each correction item is reduced to its index, and that list must equal the user's sequence
     * element by element.
     */
    fun checkOrder(userAnswer: AnswerEntity.Content.Order,
                   correction: CorrectionEntity.Order) =
        correction.correction.map { it.index } == userAnswer.answer

    /**
     * True if at least one correction region contains the tapped point; no regions gives false.
     */
    fun checkArea(userAnswer: AnswerEntity.Content.Area, correction: CorrectionEntity.Area) =
        correction.correction.any { it.contains(userAnswer.answer) }

    private fun checkLinker(answer: AnswerEntity.Content.Linker, correction: CorrectionEntity.Linker) = correction.correction == answer.answer
}
