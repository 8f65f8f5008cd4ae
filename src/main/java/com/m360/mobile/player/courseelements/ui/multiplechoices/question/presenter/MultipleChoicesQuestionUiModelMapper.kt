/*
 * Turns a multiple-choice course element and the user's saved answer into a Content UI model: a
 * selection guideline header, the parsed description, the choice list with selected and disabled
 * flags, and whether sending is enabled. map stores isPoll and canEditAnswer on the instance
 * before building the model. isAnswerEnabled reads those fields, so it reflects the latest map
 * call, and before any call both are false. Choices can be shuffled, and originalIndex keeps each
 * choice's position in courseElement.choices.
 */
package com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement.Question.MultipleChoices
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel.Content
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Strings

class MultipleChoicesQuestionUiModelMapper(private val richTextParser: RichTextParser) {

    private var isPoll = false
    var canEditAnswer = false

    fun map(
        courseElement: MultipleChoices,
        userAnswer: Answer?,
        canEditAnswer: Boolean,
    ): MultipleChoicesQuestionUiModel {
        isPoll = courseElement.isPoll
        this.canEditAnswer = canEditAnswer
        val headerKey = if (courseElement.isSingleSelection) {
            "multiple_choices_ux_guidelines_single"
        } else {
            "multiple_choices_ux_guidelines_multiple"
        }
        // Polls get no guideline header, so uxGuideline is null for them.
        val header = if (courseElement.isPoll) null else Strings[headerKey]
        // If the saved answer holds another kind of content, the cast gives null and no choice
        // starts selected.
        val answers = mapChoices(courseElement, userAnswer?.content as? Answer.Content.MultipleChoices)
        return Content(
            uxGuideline = header,
            question = courseElement.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = courseElement.description ?: "",
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = courseElement.linkedMediaId,
            ),
            choices = answers,
            isSendAnswerEnabled = isAnswerEnabled(answers),
        )
    }

    // Enabled when something is selected (or for polls), and only if the answer can still be edited
    fun isAnswerEnabled(choices: List<Content.Choice>) =
        (choices.any { it.isSelected } || isPoll) && canEditAnswer

    private fun mapChoices(
        courseElement: MultipleChoices,
        savedAnswer: Answer.Content.MultipleChoices?
    ): List<Content.Choice> = courseElement.choices.mapIndexed { index, choice ->
        val isSelected = savedAnswer?.answer.orEmpty().contains(index)
        // With single selection, once the saved answer has any index, every other choice is
        // disabled. For example, a saved [2] among four choices selects choice 2 and disables
        // choices 0, 1 and 3.
        val isOtherUnselectable =
            courseElement.isSingleSelection && (savedAnswer?.answer.isNullOrEmpty().not() && !isSelected)
        // isCollapsed always starts true here.
        Content.Choice(
            originalIndex = index,
            text = choice,
            isSelected = isSelected,
            isCollapsed = true,
            isDisabled = isOtherUnselectable,
        )
    }.let { if (courseElement.shouldChoicesBeRandomized) it.shuffled() else it }
}
