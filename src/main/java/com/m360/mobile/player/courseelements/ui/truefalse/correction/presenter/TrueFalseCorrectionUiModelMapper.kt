/*
 * Builds the body of a true/false correction from the question, the learner's answer and the
 * correction. getCorrectionUiModel is the only public call: it parses the description as rich
 * text, turns the boolean answer into a check or cross icon, and asks QuestionChecker whether the
 * answer matches the correction to pick the color.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.correction.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionUiModel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Drawables

class TrueFalseCorrectionUiModelMapper(
    private val questionChecker: QuestionChecker,
    private val richTextParser: RichTextParser,
) {

    /**
     * A null description is parsed as an empty string, with dark mode forced. The icon shows only
     * what the user chose, not whether it was right; correctness comes through the background
     * color alone.
     */
    fun getCorrectionUiModel(
        question: CourseElement.Question.TrueFalse,
        userAnswer: Answer.Content.TrueFalse,
        correction: Correction.TrueFalse,
    ) = TrueFalseCorrectionUiModel(
        question = question.question,
        questionDescriptionAndMedia = QuestionDescriptionAndMedia(
            description = richTextParser.parse(question.description ?: "", isDarkModeEnforced = true),
            linkedMediaId = question.linkedMediaId,
        ),
        userAnswer = getAnswerIcon(userAnswer.answer),
        userAnswerBackgroundColor = getAnswerColor(
            questionChecker.checkTrueFalse(userAnswer, correction)
        ),
    )

    /**
     * true gives the ic_check drawable and false gives ic_cross, both looked up by name through
     * Drawables.getRes.
     */
    private fun getAnswerIcon(value: Boolean): Int = Drawables.getRes(if (value) "ic_check" else "ic_cross")

    /**
     * Colors.correctAnswer when the checker reports a match, otherwise Colors.wrongAnswer.
     */
    private fun getAnswerColor(isRight: Boolean): M360Color {
        return if (isRight) Colors.correctAnswer else Colors.wrongAnswer
    }
}
