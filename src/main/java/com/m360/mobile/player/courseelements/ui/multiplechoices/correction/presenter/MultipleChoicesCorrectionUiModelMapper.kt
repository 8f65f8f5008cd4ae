/*
 * Builds the correction body for a multiple choices question. Both getCorrectionUiModel overloads
 * copy the question text, parse the description as rich text with dark mode enforced (a null
 * description becomes an empty string), and map each choice by its position to an Item. The graded
 * overload checks each index against the user's answer set and the correction set. The overload
 * without a correction only highlights the chosen indexes and never crosses out or flags missed
 * choices.
 */
package com.m360.mobile.player.courseelements.ui.multiplechoices.correction.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel
import com.m360.mobile.richtext.RichTextParser

class MultipleChoicesCorrectionUiModelMapper(
    private val richTextParser: RichTextParser,
) {

    fun getCorrectionUiModel(
        question: CourseElement.Question.MultipleChoices,
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices,
    ) =
        MultipleChoicesCorrectionUiModel(
            question = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = question.description ?: "",
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = question.linkedMediaId,
            ),
            items = buildItems(
                question = question,
                userAnswer = userAnswer,
                correction = correction,
            ),
        )

    /**
     * A choice's position is what links the three inputs: index i of question.choices is looked up
     * in both index sets. Example, multiple selection, correction {0,1}, answer {1,2}: choice 0 is
     * correctAnswer and flagged missed, choice 1 is correctAnswer, and choice 2 is wrongAnswer and
     * crossed out.
     */
    private fun buildItems(
        question: CourseElement.Question.MultipleChoices,
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices,
    ) = question.choices.mapIndexed { index, item ->
        MultipleChoicesCorrectionUiModel.Item(
            text = item,
            missedVisibility = isMissedVisible(
                index = index,
                question = question,
                userAnswer = userAnswer,
                correction = correction,
            ),
            textColor = getQuestionTextColor(
                index = index,
                userAnswer = userAnswer,
                correction = correction,
            ),
            isTextCrossedOut = isTextCrossedOut(
                index = index,
                userAnswer = userAnswer,
                correction = correction,
            )
        )
    }

    /**
     * Flagged only in multiple selection questions, for a choice in the correction that the user
     * left unselected.
     */
    private fun isMissedVisible(
        index: Int,
        question: CourseElement.Question.MultipleChoices,
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices,
    ) = !question.isSingleSelection &&
            !userAnswer.answer.contains(index) &&
            correction.correction.contains(index)

    private fun getQuestionTextColor(
        index: Int,
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices,
    ) = when {
        // Correction membership is checked first, so a chosen correct choice stays correctAnswer;
        // only chosen choices outside the correction fall through to wrongAnswer.
        correction.correction.contains(index) -> Colors.correctAnswer
        userAnswer.answer.contains(index) -> Colors.wrongAnswer
        else -> Colors.onBackgroundSilver
    }

    /**
     * True exactly for choices the user picked that are not in the correction, the same case that
     * gets the wrongAnswer color.
     */
    private fun isTextCrossedOut(
        index: Int,
        userAnswer: Answer.Content.MultipleChoices,
        correction: Correction.MultipleChoices,
    ) = userAnswer.answer.contains(index) && !correction.correction.contains(index)

    fun getCorrectionUiModel(
        question: CourseElement.Question.MultipleChoices,
        userAnswer: Answer.Content.MultipleChoices,
    ) = MultipleChoicesCorrectionUiModel(
        question = question.question,
        questionDescriptionAndMedia = QuestionDescriptionAndMedia(
            description = richTextParser.parse(
                rawHtml = question.description ?: "",
                isDarkModeEnforced = true,
            ),
            linkedMediaId = question.linkedMediaId,
        ),
        items = question.choices.mapIndexed { index, item ->
            MultipleChoicesCorrectionUiModel.Item(
                text = item,
                missedVisibility = false,
                textColor = getPollTextColor(userAnswer, index),
                isTextCrossedOut = false
            )
        },
    )

    /**
     * Chosen indexes use correctAnswer here even though nothing is graded; all other choices are
     * silver.
     */
    private fun getPollTextColor(
        userAnswer: Answer.Content.MultipleChoices,
        index: Int,
    ) = when {
        index in userAnswer.answer -> Colors.correctAnswer
        else -> Colors.onBackgroundSilver
    }


}
