/*
 * Converts question and correction UI models into the shared choice model, and converts a choice
 * back to the question model. Question content keeps each choice's selection state and shows
 * submit when sending an answer is enabled. Correction content always hides submit.
 */
package com.m360.mobile.player.page.questions.choice

import com.m360.mobile.design.Colors
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel

fun MultipleChoicesQuestionUiModel.mapToChoiceQuestionUiModel(): ChoiceQuestionUiModel {
    return when (this) {
        MultipleChoicesQuestionUiModel.Loading -> {
            ChoiceQuestionUiModel.Loading
        }
        is MultipleChoicesQuestionUiModel.Error -> {
            ChoiceQuestionUiModel.Error(placeholderContent)
        }
        is MultipleChoicesQuestionUiModel.Content -> {
            ChoiceQuestionUiModel.Content(
                choices = choices.map(MultipleChoicesQuestionUiModel.Content.Choice::mapToChoice),
                isSubmitButtonVisible = isSendAnswerEnabled,
            )
        }
    }
}

/**
 * Question choices always get the neutral default text colour and never show crossed-out text or
 * the missed marker; only correction items set those.
 */
fun MultipleChoicesQuestionUiModel.Content.Choice.mapToChoice(): ChoiceQuestionUiModel.Content.Choice {
    return ChoiceQuestionUiModel.Content.Choice(
        originalIndex = originalIndex,
        text = text,
        textColor = Colors.foregroundNeutralDefault,
        isSelected = isSelected,
        isCollapsed = isCollapsed,
        isDisabled = isDisabled,
        isTextCrossedOut = false,
        isMissedVisible = false,
    )
}

/**
 * Drops textColor, isTextCrossedOut and isMissedVisible, so a round trip through mapToChoice and
 * back resets them to the question defaults.
 */
fun ChoiceQuestionUiModel.Content.Choice.mapToChoice(): MultipleChoicesQuestionUiModel.Content.Choice {
    return MultipleChoicesQuestionUiModel.Content.Choice(
        originalIndex = originalIndex,
        text = text,
        isSelected = isSelected,
        isCollapsed = isCollapsed,
        isDisabled = isDisabled,
    )
}

fun CorrectionUiModel.mapToChoiceQuestionUiModel(): ChoiceQuestionUiModel {
    return when (this) {
        CorrectionUiModel.Loading -> {
            ChoiceQuestionUiModel.Loading
        }
        is CorrectionUiModel.Error -> {
            ChoiceQuestionUiModel.Error(placeholderContent)
        }
        is CorrectionUiModel.Content -> {
            ChoiceQuestionUiModel.Content(
                choices = (bodyUiModel as? MultipleChoicesCorrectionUiModel)
                    ?.items?.map(MultipleChoicesCorrectionUiModel.Item::mapToChoice)
                    .orEmpty(),
                isSubmitButtonVisible = false,
            )
        }
    }
}

/**
 * Every correction item gets originalIndex 1 and is collapsed, unselected and enabled. With three
 * items, all three carry index 1, so the index does not identify an item's position.
 */
fun MultipleChoicesCorrectionUiModel.Item.mapToChoice(): ChoiceQuestionUiModel.Content.Choice {
    return ChoiceQuestionUiModel.Content.Choice(
        originalIndex = 1,
        text = text,
        textColor = textColor,
        isSelected = false,
        isCollapsed = true,
        isDisabled = false,
        isTextCrossedOut = isTextCrossedOut,
        isMissedVisible = missedVisibility,
    )
}
