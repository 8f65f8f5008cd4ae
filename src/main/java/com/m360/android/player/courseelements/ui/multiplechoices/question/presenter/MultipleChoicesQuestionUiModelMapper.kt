/*
 * Builds the screen model for a multiple-choice question from the course element, the user's saved
 * answer and an edit flag. map first stores the poll and edit flags in fields, then builds the
 * choice list, then asks isAnswerEnabled whether sending is allowed. isAnswerEnabled reads those
 * stored fields rather than parameters, so each call to it reflects the flags from the most recent
 * map call.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionContract
import javax.inject.Inject

class MultipleChoicesQuestionUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
) {
    /**
     * Set on every map call and read by isAnswerEnabled, which can be called again later with
     * updated choices.
     */
    private var isPoll = false
    var canEditAnswer = false

    fun map(
        courseElement: CourseElementEntity.Question.MultipleChoices,
        userAnswer: AnswerEntity?,
        canEditAnswer: Boolean,
    ): MultipleChoicesQuestionContract.UiModel {
        isPoll = courseElement.isPoll()
        this.canEditAnswer = canEditAnswer

        val instructionsStringId = if (courseElement.isSingleSelection) {
            R.string.multiple_choices_ux_guidelines_single
        } else {
            R.string.multiple_choices_ux_guidelines_multiple
        }
        // Polls get no selection guideline, so uxGuideline is null for them.
        val instructionsText =
            if (courseElement.isPoll()) null else resourcesRepository.getString(instructionsStringId)

        // With no answer, or with content of another kind, savedAnswer is null and no choice
        // starts selected.
        val savedAnswer = userAnswer?.content as? AnswerEntity.Content.MultipleChoices

        val choices = mapChoices(courseElement, savedAnswer)

        return MultipleChoicesQuestionContract.UiModel.Content(
            uxGuideline = instructionsText,
            question = courseElement.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(courseElement.description, courseElement.linkedMediaId),
            choices = choices,
            isSendAnswerEnabled = isAnswerEnabled(choices),
        )
    }

    // Enabled when editing is allowed and either a choice is selected or the question is a poll.
    fun isAnswerEnabled(choices: List<MultipleChoicesQuestionContract.UiModel.Content.Choice>) = if (!isPoll && !choices.any { it.isSelected }.or(isPoll) || !canEditAnswer) {
        // Example: a non-poll question with no selected choice gives false, and so does any
        // question once canEditAnswer is false.
        false
    } else {
        true
    }


    /**
     * Each choice keeps its position in courseElement.choices as originalIndex, so saved answers,
     * which store those positions, still match after shuffling.
     */
    private fun mapChoices(
        courseElement: CourseElementEntity.Question.MultipleChoices,
        savedAnswer: AnswerEntity.Content.MultipleChoices?
    ): List<MultipleChoicesQuestionContract.UiModel.Content.Choice> {
        val choices = courseElement.choices.mapIndexed { index, label ->
            val isSelected = savedAnswer?.answer?.contains(index) == true
            // Example: single selection, three choices, saved answer [1]: choice 1 is selected and
            // choices 0 and 2 are disabled; with multiple selection nothing is disabled.
            MultipleChoicesQuestionContract.UiModel.Content.Choice(
                originalIndex = index,
                text = label,
                isSelected = isSelected,
                isCollapsed = true,
                isDisabled = (courseElement.isSingleSelection && (savedAnswer?.answer?.isNotEmpty() == true && !isSelected)),
            )
        }

        // The order is reshuffled on every map call, so it can differ between calls for the same
        // question.
        return if (courseElement.shouldChoicesBeRandomized) {
            choices.shuffled()
        } else {
            choices
        }
    }

}
