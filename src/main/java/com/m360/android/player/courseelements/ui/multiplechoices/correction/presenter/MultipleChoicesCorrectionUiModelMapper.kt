/*
 * Builds the correction screen's UiModel from a multiple-choice question and the user's answer.
 * The three-argument getCorrectionUiModel checks each choice's index against the answer's and the
 * correction's index lists. That check sets a missed flag, a color resource and strike-through for
 * every choice. The two-argument overload has no correction, so it only colors the user's picks.
 * Both overloads map the description and media the same way.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.correction.presenter

import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionContract

import javax.inject.Inject

class MultipleChoicesCorrectionUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper
) {
    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.MultipleChoices,
        userAnswer: AnswerEntity.Content.MultipleChoices,
        correction: CorrectionEntity.MultipleChoices
    ): MultipleChoicesCorrectionContract.UiModel {
        return MultipleChoicesCorrectionContract.UiModel(
            question = question.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                question.description,
                question.linkedMediaId
            ),
            items = buildItems(
                question = question,
                userAnswer = userAnswer,
                correction = correction
            )
        )
    }

    private fun buildItems(
        question: CourseElementEntity.Question.MultipleChoices,
        userAnswer: AnswerEntity.Content.MultipleChoices,
        correction: CorrectionEntity.MultipleChoices,
    ): List<MultipleChoicesCorrectionContract.UiModel.Item> {
        // Items follow the order of question.choices, and each item's position is the value looked
        // up in both lists. So the answer and correction lists must hold zero-based positions into
        // choices.
        return question.choices.mapIndexed { index, text ->
            MultipleChoicesCorrectionContract.UiModel.Item(
                text = text,
                missedVisibility = isMissedVisible(index, question, userAnswer, correction),
                textColor = getQuestionTextColor(index, userAnswer, correction),
                isTextCrossedOut = isTextCrossedOut(index, userAnswer, correction)
            )
        }
    }

    private fun isMissedVisible(
        index: Int,
        question: CourseElementEntity.Question.MultipleChoices,
        userAnswer: AnswerEntity.Content.MultipleChoices,
        correction: CorrectionEntity.MultipleChoices
    ): Boolean {
        // Only multi-selection questions flag a miss, meaning a correct choice the user left out.
        // Example with four choices, answer {1,2} and correction {2,3}: only index 3 is missed.
        return !question.isSingleSelection &&
                !userAnswer.answer.contains(index) &&
                correction.correction.contains(index)
    }

    private fun getQuestionTextColor(
        index: Int,
        userAnswer: AnswerEntity.Content.MultipleChoices,
        correction: CorrectionEntity.MultipleChoices
    ): Int {
        // The correction is checked before the answer, so a chosen correct index gets
        // caribbeanGreen, not sunsetOrange. In the example, indices 2 and 3 get caribbeanGreen, 1
        // gets sunsetOrange and 0 gets silverChalice.
        return when {
            correction.correction.contains(index) -> R.color.caribbeanGreen
            userAnswer.answer.contains(index) -> R.color.sunsetOrange
            else -> R.color.silverChalice
        }
    }

    private fun isTextCrossedOut(
        index: Int,
        userAnswer: AnswerEntity.Content.MultipleChoices,
        correction: CorrectionEntity.MultipleChoices
    ): Boolean {
        // A choice is struck through when it was chosen but is absent from the correction. In the
        // example that is only index 1, and choosing nothing strikes nothing.
        return userAnswer.answer.contains(index) &&
                !correction.correction.contains(index)
    }

    /**
     * This overload has no correction to compare against. missedVisibility and isTextCrossedOut
     * stay false, and the item color depends only on whether the user picked that index.
     */
    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.MultipleChoices,
        userAnswer: AnswerEntity.Content.MultipleChoices
    ): MultipleChoicesCorrectionContract.UiModel {

        return MultipleChoicesCorrectionContract.UiModel(
            question = question.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                question.description,
                question.linkedMediaId
            ),
            items = question.choices.mapIndexed { index, text ->
                MultipleChoicesCorrectionContract.UiModel.Item(
                    text = text,
                    missedVisibility = false,
                    textColor = getPollTextColor(userAnswer, index),
                    isTextCrossedOut = false
                )
            }
        )
    }

    private fun getPollTextColor(
        userAnswer: AnswerEntity.Content.MultipleChoices,
        index: Int
    ): Int {
        return if (userAnswer.answer.contains(index)) R.color.caribbeanGreen
        else R.color.silverChalice
    }
}
