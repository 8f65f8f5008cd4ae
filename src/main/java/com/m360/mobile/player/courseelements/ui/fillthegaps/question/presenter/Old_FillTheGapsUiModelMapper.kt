/*
 * Builds the fill-the-gaps screen content from a successful course-element response, using the
 * element's question, rich-text description, linked media and HTML text. Any saved user answer is
 * turned into prefilled gaps, and the response's edit permission is passed through.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel
import com.m360.mobile.richtext.RichTextParser

class Old_FillTheGapsUiModelMapper(
    private val richTextParser: RichTextParser,
) {
    fun map(response: GetCourseElementInteractor.Response.Success): Old_FillTheGapsQuestionUiModel.Content {
        // Precondition: the response must hold a FillTheGaps question, because this unchecked cast
        // throws ClassCastException for any other element type.
        val interactorModel = response.courseElement as CourseElement.Question.FillTheGaps
        // A missing answer, or answer content of another type, gives null here, so no gap is
        // prefilled.
        val userAnswer = response.userAnswer?.content as? Answer.Content.FillTheGaps

        return Old_FillTheGapsQuestionUiModel.Content(
            question = interactorModel.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = interactorModel.description.orEmpty(),
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = interactorModel.linkedMediaId,
            ),
            fillTheGaps = FillTheGaps(
                htmlText = interactorModel.htmlText.orEmpty(),
                answers = userAnswer?.answer.orEmpty()
                    .mapIndexed { index, word -> index to word }
                    .toMap(),
                0,
            ),
            canEditAnswer = response.canEditAnswer,
        )
    }
}
