/*
 * Builds an OrderCorrectionUiModel from an order question, the user's answer and its correction.
 * getCorrectionUiModel checks the answer to choose the title key and derives one list: for each
 * correction item, taken in order of its index field, its position in the correction list. That
 * list feeds all three helpers, which turn it into colored 1-based positions and numbered labels.
 */
package com.m360.mobile.player.courseelements.ui.order.correction.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.Colors
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Strings

class OrderCorrectionUiModelMapper(
    private val questionChecker: QuestionChecker,
    private val richTextParser: RichTextParser,
) {

    fun getCorrectionUiModel(
        question: CourseElement.Question.Order,
        userAnswer: Answer.Content.Order,
        correction: Correction.Order,
    ): OrderCorrectionUiModel {
        val isGoodAnswer = questionChecker.checkOrder(userAnswer, correction)
        // Example: if the correction list holds items with index 2, 0, 1, sorting visits positions
        // 1, 2, 0, so correctionIndices is [1, 2, 0]; indexOf returns the first equal element, so
        // equal items share one position.
        val title = if (isGoodAnswer) "congrats" else "correction"
        // Position of each item in the correction list, taken in the correct order
        val correctionIndices = correction.correction
            .sortedBy { it.index }.map { correction.correction.indexOf(it) }

        // A missing description is parsed as an empty string, with dark mode enforced.
        return OrderCorrectionUiModel(
            question = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = question.description ?: "",
                    isDarkModeEnforced = true
                ),
                linkedMediaId = question.linkedMediaId
            ),
            userOrderText = getOrderColoredItems(userAnswer.answer, correctionIndices),
            correctionTitle = Strings[title],
            correctionOrderText = getCorrectionColoredItems(correctionIndices),
            items = getItems(correction, correctionIndices),
        )
    }

    private fun getOrderColoredItems(
        userAnswer: List<Int>,
        correctIndices: List<Int>
    ): List<OrderCorrectionUiModel.ColoredItem> = userAnswer.indices
        .map {
            // Where the user placed value it, or -1 if absent; -1 then shows as 0 and never
            // matches, since every correct index is at least 0.
            val userIndex = userAnswer.indexOf(it)
            // Null when the user answer is longer than the correction, which colors that entry
            // wrong.
            val correctIndex = correctIndices.getOrNull(it)
            // With correctIndices [1, 2, 0] and userAnswer [1, 2, 0], for it = 0 the user position
            // is 2 but 1 is expected, so the entry is wrong and shows 3.
            val color = when (userIndex) {
                correctIndex -> Colors.correctAnswer
                else -> Colors.wrongAnswer
            }
            OrderCorrectionUiModel.ColoredItem(
                color = color,
                index = userIndex + 1
            )
        }

    /**
     * Every entry gets the correct color, shifted to 1-based.
     */
    private fun getCorrectionColoredItems(correctIndices: List<Int>) = correctIndices
        .map {
            OrderCorrectionUiModel.ColoredItem(
                color = Colors.correctAnswer,
                index = it + 1
            )
        }

    /**
     * Labels come in index order, each numbered by its 1-based position in the correction list;
     * correctIndices must be at least as long as that list or the lookup throws.
     */
    private fun getItems(
        correction: Correction.Order,
        correctIndices: List<Int>
    ): List<OrderCorrectionUiModel.Item> = correction.correction
        .sortedBy { it.index }
        .mapIndexed { index, item ->
            OrderCorrectionUiModel.Item(
                displayedIndex = (correctIndices[index] + 1).toString(),
                text = item.label
            )
        }
}
