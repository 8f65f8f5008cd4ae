/*
 * Builds the correction body for a fill-the-gaps question. The gaps go through
 * getFillTheGapsUiModel, which keys the user's answers by position and shows a solution only where
 * getCorrections found that the QuestionChecker rejects that gap's answer.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.correction.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionUiModel
import com.m360.mobile.richtext.RichTextParser

class FillTheGapsCorrectionUiModelMapper(
    private val questionChecker: QuestionChecker,
    private val richTextParser: RichTextParser
) {

    fun getCorrectionUiModel(
        question: CourseElement.Question.FillTheGaps,
        userAnswer: Answer.Content.FillTheGaps,
        correction: Correction.FillTheGaps
    ): FillTheGapsCorrectionUiModel {

        val questionUiModel = question.question
        // A null description is parsed as an empty string, and the parser is called with dark mode
        // enforced.
        val questionDescriptionAndMedia = QuestionDescriptionAndMedia(
            description = richTextParser.parse(question.description.orEmpty(), isDarkModeEnforced = true),
            linkedMediaId = question.linkedMediaId
        )
        val fillTheGapsUiModel = getFillTheGapsUiModel(
            htmlText = question.htmlText,
            correction = correction,
            userAnswer = userAnswer
        )
        return FillTheGapsCorrectionUiModel(
            question = questionUiModel,
            questionDescriptionAndMedia = questionDescriptionAndMedia,
            fillTheGaps = fillTheGapsUiModel
        )
    }

    private fun getFillTheGapsUiModel(
        htmlText: String?,
        correction: Correction.FillTheGaps,
        userAnswer: Answer.Content.FillTheGaps,
    ): FillTheGaps {
        val correctionMap = getCorrections(userAnswer, correction)
        // A missing htmlText becomes empty. Answers are keyed by their list index. Gaps whose
        // solution was dropped get no correction entry, so only rejected gaps with a known
        // solution are marked.
        return FillTheGaps(
            htmlText = htmlText.orEmpty(),
            answers = userAnswer.answer.mapIndexed { index, answer -> index to answer }.toMap(),
            corrections = correctionMap.mapNotNull { (index, solution) -> solution?.let { index to it } }.toMap()
        )
    }

    // Maps each gap index to its solution, or to null when the gap has no solution or was answered correctly
    private fun getCorrections(
        userAnswer: Answer.Content.FillTheGaps,
        correction: Correction.FillTheGaps
    ): Map<Int, String?> {
        // Indexes follow the correction list, not the answers, and getOrNull hands the checker
        // null when the user filled fewer gaps. For example, solutions [a, b, null], where the
        // checker accepts gap 0 and rejects gap 1, give {0: null, 1: b, 2: null}. Gap 2 never
        // reaches the checker, and the caller reduces the map to {1: b}.
        return correction.correction.mapIndexed { index, correction ->
            index to correction.solution?.takeUnless {
                questionChecker.checkFillTheGap(userAnswer.answer.getOrNull(index), correction)
            }
        }
            .toMap()
    }
}
