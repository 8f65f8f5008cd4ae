/*
 * Builds the fill-the-gaps question content for the UI from a successful course-element response.
 * It casts the element to the fill-the-gaps type and passes its description and linked media to
 * DescriptionAndMediaUiModelMapper. It turns any saved user answer list into a map keyed by gap
 * position.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.FillTheGapsQuestionUiModel

class FillTheGapsUiModelMapper(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
) {

    fun map(
        response: GetCourseElementInteractor.Response.Success,
    ): FillTheGapsQuestionUiModel.Content {
        // The cast throws ClassCastException for any other element type, so only fill-the-gaps
        // elements may be routed here.
        val fillTheGaps = response.courseElement as CourseElement.Question.FillTheGaps
        // A missing answer, or one of another content type, gives an empty map; otherwise
        // ["a","b"] becomes {0="a", 1="b"}.
        return FillTheGapsQuestionUiModel.Content(
            question = fillTheGaps.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                html = fillTheGaps.description,
                linkedMediaId = fillTheGaps.linkedMediaId,
            ),
            fillTheGaps = FillTheGaps(
                htmlText = fillTheGaps.htmlText,
                answers = (response.userAnswer?.content as? Answer.Content.FillTheGaps)
                    ?.answer
                    .orEmpty()
                    .withIndex()
                    .associate { (index, value) -> index to value },
                0,
            ),
            canEditAnswer = response.canEditAnswer,
        )
    }
}
