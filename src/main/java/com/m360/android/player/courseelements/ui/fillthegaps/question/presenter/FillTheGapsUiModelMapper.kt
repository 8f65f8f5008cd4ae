/*
 * Turns a successful load response into the content model for the fill-the-gaps screen. The
 * element is cast to the fill-the-gaps question, its description and linked media go through the
 * shared description mapper, and any saved answer becomes a map keyed by gap index.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.presenter

import com.m360.android.design.fillthegaps.FillTheGaps
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.fillthegaps.question.FillTheGapsQuestionContract
import javax.inject.Inject

internal class FillTheGapsUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper
) {
    fun map(response: GetCourseElementInteractor.Response.Success): FillTheGapsQuestionContract.UiModel.Content {
        // This is a hard cast, so an element of another type throws. The safe cast below instead
        // gives null for a missing or differently typed answer, which yields an empty map.
        val fillTheGapsQuestion = response.courseElement as CourseElementEntity.Question.FillTheGaps
        val userAnswer = response.userAnswer?.content as? AnswerEntity.Content.FillTheGaps

        // A saved answer of ["a", "b"] becomes {0: "a", 1: "b"}, matching the map the presenter
        // builds when the user edits.
        return FillTheGapsQuestionContract.UiModel.Content(
            question = fillTheGapsQuestion.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(fillTheGapsQuestion.description, fillTheGapsQuestion.linkedMediaId),
            fillTheGaps = FillTheGaps(
                fillTheGapsQuestion.htmlText,
                userAnswer?.answer.orEmpty().mapIndexed { index, answer -> index to answer }.toMap(),
                0
            ),
            canEditAnswer = response.canEditAnswer
        )
    }
}
