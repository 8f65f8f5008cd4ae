package com.m360.mobile.player.page.questions.truefalse

import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel

/**
 * Loading and Error pass through as they are; both old content kinds become Content and differ
 * only in canEditAnswer.
 */
internal fun Old_TrueFalseQuestionUiModel.mapToTrueFalseQuestionUiModel(): TrueFalseQuestionUiModel {
    return when (this) {
        is Old_TrueFalseQuestionUiModel.Content -> {
            // Exactly one checked option counts as an answer; anything else is unanswered
            val answerState = if (isTrueChecked && !isFalseChecked) {
                TrueFalseQuestionUiModel.Content.State.True
            } else if (!isTrueChecked && isFalseChecked) {
                TrueFalseQuestionUiModel.Content.State.False
            } else {
                TrueFalseQuestionUiModel.Content.State.Unanswered
            }
            // Content from the old model is always editable, while AnsweredContent below never is.
            TrueFalseQuestionUiModel.Content(
                text = text,
                questionDescriptionAndMedia = questionDescriptionAndMedia,
                answerState = answerState,
                canEditAnswer = true,
            )
        }
        is Old_TrueFalseQuestionUiModel.AnsweredContent -> {
            // An answered question has no Unanswered outcome: anything other than true checked
            // maps to False, even when false is unchecked too.
            val answerState = if (isTrueChecked) {
                TrueFalseQuestionUiModel.Content.State.True
            } else {
                TrueFalseQuestionUiModel.Content.State.False
            }
            TrueFalseQuestionUiModel.Content(
                text = text,
                questionDescriptionAndMedia = questionDescriptionAndMedia,
                answerState = answerState,
                canEditAnswer = false,
            )
        }
        is Old_TrueFalseQuestionUiModel.Error -> TrueFalseQuestionUiModel.Error(placeholderContent)
        Old_TrueFalseQuestionUiModel.Loading -> TrueFalseQuestionUiModel.Loading
    }
}

internal fun CorrectionUiModel.mapToTrueFalseUiModel(): TrueFalseQuestionUiModel {
    return when (val correctionContent = this) {
        is CorrectionUiModel.Content -> TODO("Handle with https://tracker.example/issues/5996")
        // Loading and Error map across directly, reusing the correction's placeholder content.
        CorrectionUiModel.Loading -> TrueFalseQuestionUiModel.Loading
        is CorrectionUiModel.Error -> TrueFalseQuestionUiModel.Error(correctionContent.placeholderContent)
    }
}
