/*
 * Turns an order question into displayable content: the description and media go through
 * DescriptionAndMediaUiModelMapper, and the items are presented in random order. Each item keeps
 * its authored position in originalIndex, which the presenter later uses to encode the answer.
 */
package com.m360.mobile.player.courseelements.ui.order.question.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.order.question.OrderQuestionUiModel

class OrderQuestionUiModelMapper(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper,
) {
    fun map(
        courseElement: CourseElement.Question.Order,
        canEditAnswer: Boolean,
    ): OrderQuestionUiModel.Content {
        return OrderQuestionUiModel.Content(
            question = courseElement.question,
            descriptionAndMedia = descriptionAndMediaMapper.map(
                html = courseElement.description,
                linkedMediaId = courseElement.linkedMediaId,
            ),
            items = mapItems(courseElement.items, canEditAnswer),
            canEditAnswer = canEditAnswer,
        )
    }

    private fun mapItems(
        choices: List<String>,
        canEditAnswer: Boolean,
    ): List<OrderQuestionUiModel.Content.Item> {
        // Example: labels A, B, C shuffled to C, A, B get originalIndex 2, 0, 1 and, after
        // renumbering, numbers 1, 2, 3. Each map call shuffles again, reloads included.
        return choices.mapIndexed { index, label ->
            OrderQuestionUiModel.Content.Item(
                originalIndex = index,
                number = "${index + 1}",
                label = label,
                canEditAnswer = canEditAnswer,
                hasError = false,
            )
        }.shuffled()
            // Renumber after shuffling so numbers follow the displayed order
            .mapIndexed { index, item -> item.copy(number = "${index + 1}") }
    }
}
