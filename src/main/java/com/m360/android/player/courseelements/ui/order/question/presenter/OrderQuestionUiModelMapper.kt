/*
 * Turns an order-question element into the screen's Content model. The question text is copied,
 * the description and media go through another mapper, and each choice becomes one item in its
 * stored order. The single canEditAnswer flag decides both whether items can be moved and whether
 * the send button is enabled.
 */
package com.m360.android.player.courseelements.ui.order.question.presenter

import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Question
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.order.question.OrderQuestionContract
import com.m360.android.player.courseelements.ui.order.question.OrderQuestionContract.UiModel.Content
import javax.inject.Inject

class OrderQuestionUiModelMapper @Inject constructor(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper
) {

    fun map(
        courseElement: Question.Order,
        canEditAnswer: Boolean
    ): OrderQuestionContract.UiModel.Content {
        return OrderQuestionContract.UiModel.Content(
            question = courseElement.question,
            descriptionAndMedia = descriptionAndMediaMapper.map(
                courseElement.description,
                courseElement.linkedMediaId
            ),
            items = mapItems(courseElement.items, canEditAnswer),
            isSendButtonEnabled = canEditAnswer
        )
    }

    private fun mapItems(choices: List<String>, canEditAnswer: Boolean): List<Content.Item> {
        return choices.mapIndexed { index, choiceText ->
            val order = index + 1
            Content.Item(
                originalIndex = index,
                displayedIndex = order.toString(),
                text = choiceText,
                canBeMoved = canEditAnswer,
                isCollapsed = true
            )
        }
    }
}
