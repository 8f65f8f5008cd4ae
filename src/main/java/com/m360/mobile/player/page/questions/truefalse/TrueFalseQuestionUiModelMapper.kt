/*
 * Converts two sources into TrueFalseQuestionUiModel: the old question model, whose pair of
 * checked flags becomes one answer state, and a correction, whose body must be a
 * TrueFalseCorrectionUiModel. Loading and error states pass straight through. Only the old
 * editable Content keeps canEditAnswer true, while answered old content and corrections are
 * locked.
 */
package com.m360.mobile.player.page.questions.truefalse

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel
import com.m360.mobile.util.ui.Drawables

/**
 * For example, isTrueChecked and isFalseChecked both true map to Unanswered, and the answer stays
 * editable so the user can still pick one.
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
            TrueFalseQuestionUiModel.Content(
                text = text,
                questionDescriptionAndMedia = questionDescriptionAndMedia,
                answerState = answerState,
                canEditAnswer = true,
            )
        }
        is Old_TrueFalseQuestionUiModel.AnsweredContent -> {
            // An answered model is read as binary: isFalseChecked is not consulted, so an
            // unchecked true becomes False.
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

/**
 * A correction body of any other type, or a null body, gives the generic error instead of
 * throwing.
 */
internal fun CorrectionUiModel.mapToTrueFalseUiModel(): TrueFalseQuestionUiModel {
    return when (val correctionContent = this) {
        // The correction is read-only; the user's answer is told by its icon (the check for true).
        is CorrectionUiModel.Content -> (correctionContent.bodyUiModel as? TrueFalseCorrectionUiModel)?.let {
            TrueFalseQuestionUiModel.Content(
                text = it.question,
                questionDescriptionAndMedia = it.questionDescriptionAndMedia,
                answerState = if (it.userAnswer == Drawables.getRes("ic_check")) TrueFalseQuestionUiModel.Content.State.True else TrueFalseQuestionUiModel.Content.State.False,
                canEditAnswer = false,
            )
        } ?: TrueFalseQuestionUiModel.Error(ErrorUiModel.generic)
        CorrectionUiModel.Loading -> TrueFalseQuestionUiModel.Loading
        is CorrectionUiModel.Error -> TrueFalseQuestionUiModel.Error(correctionContent.placeholderContent)
    }
}
