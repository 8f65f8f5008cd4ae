/*
 * Builds the Content model for an order question: the question text, the description parsed as
 * rich text together with the linked media id, and the items in a random order. One canEditAnswer
 * flag controls both whether items can be moved and whether the send button is enabled, and every
 * item starts collapsed.
 */
package com.m360.mobile.player.courseelements.ui.order.question.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import com.m360.mobile.richtext.RichTextParser

class Old_OrderQuestionUiModelMapper(private val richTextParser: RichTextParser) {

    fun map(courseElement: CourseElement.Question.Order, canEditAnswer: Boolean): Old_OrderQuestionUiModel.Content {
        return Old_OrderQuestionUiModel.Content(
            question =  courseElement.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(courseElement.description.orEmpty(), true),
                linkedMediaId = courseElement.linkedMediaId
            ),
            items = mapItems(courseElement.items, canEditAnswer),
            isSendButtonEnabled = canEditAnswer
        )
    }

    private fun mapItems(choices: List<String>, canEditAnswer: Boolean): List<Old_OrderQuestionUiModel.Content.Item> {
        return choices
            .mapIndexed { index, choice ->
                Old_OrderQuestionUiModel.Content.Item(
                    originalIndex = index,
                    displayedIndex = (index + 1).toString(),
                    text = choice,
                    canBeMoved = canEditAnswer,
                    isCollapsed = true
                )
            }
            .shuffled()
            .mapIndexed { index, item -> item.copy(displayedIndex = (index + 1).toString()) }
    }

}
