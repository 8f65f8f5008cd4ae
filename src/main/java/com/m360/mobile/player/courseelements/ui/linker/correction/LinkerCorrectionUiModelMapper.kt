/*
 * Builds the linker correction view by resolving the user's answer and the correction entries into
 * right-hand item texts. It then compares them position by position against each left-hand item.
 */
package com.m360.mobile.player.courseelements.ui.linker.correction

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.richtext.RichTextParser

class LinkerCorrectionUiModelMapper(
    private val richTextParser: RichTextParser,
) {
    fun getCorrectionUiModel(
        question: CourseElement.Question.Linker,
        userAnswer: Answer.Content.Linker,
        correction: Correction.Linker,
    ): LinkerCorrectionUiModel {
        // question.items destructures into the left-hand list and the right-hand list.
        val (
            leftSidePairs,
            rightSidePairs,
        ) = question.items

        // Each entry is converted to Int and used as a position in the right-hand list, so answer
        // ["2", "0"] selects rightSidePairs[2] and rightSidePairs[0]. An out-of-range entry
        // throws.
        val selectedRightSidePairs = userAnswer.answer.map { rightSidePairs[it.toInt()] }
        val correctRightSidePairs = correction.correction.map { rightSidePairs[it.toInt()] }

        // Row i uses the i-th selected and the i-th correct entry. Both lists must be at least as
        // long as the left list, or the lookup throws.
        val items = leftSidePairs.mapIndexed { index, leftSidePair ->
            val selectedRightSidePair = selectedRightSidePairs[index]
            // Compares the resolved texts, not the indices, so two right-hand items with the same
            // text count as a match.
            val isCorrect = selectedRightSidePair == correctRightSidePairs[index]
            val correction =
                if (!isCorrect) correctRightSidePairs[index]
                else null

            LinkerCorrectionUiModel.Item(
                question = leftSidePair,
                answer = selectedRightSidePair,
                isCorrect = isCorrect,
                correction = correction,
            )
        }

        return LinkerCorrectionUiModel(
            title = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(question.description.orEmpty(), true),
                linkedMediaId = question.linkedMediaId,
            ),
            items = items,
        )
    }
}
