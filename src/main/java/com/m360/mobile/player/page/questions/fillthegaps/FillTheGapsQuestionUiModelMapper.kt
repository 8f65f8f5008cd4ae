/*
 * Turns two upstream models into FillTheGapsQuestionUiModel: the older question model used while
 * answering, and the correction model. Loading and error states pass straight through, and errors
 * keep their placeholder content. The question path keeps its editable flag and derives submit
 * availability from the answers. The correction path locks both editing and submission.
 */
package com.m360.mobile.player.page.questions.fillthegaps

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel

/**
 * With answers {a=null, b=""} the submit flag is false, and adding c="cat" makes it true. An empty
 * answers map also gives false, because any finds no element.
 */
internal fun Old_FillTheGapsQuestionUiModel.mapToFillTheGapQuestionUiModel(): FillTheGapsQuestionUiModel {
    return when (this) {
        is Old_FillTheGapsQuestionUiModel.Content -> {
            // Submit becomes available once at least one gap holds a non-empty answer
            val isSubmitButtonEnabled = this.fillTheGaps.answers.values.any { !it.isNullOrEmpty() }
            FillTheGapsQuestionUiModel.Content(
                question = question,
                questionDescriptionAndMedia = questionDescriptionAndMedia,
                fillTheGaps = fillTheGaps,
                canEditAnswer = canEditAnswer,
                isSubmitButtonEnabled = isSubmitButtonEnabled,
            )
        }
        is Old_FillTheGapsQuestionUiModel.Error -> FillTheGapsQuestionUiModel.Error(placeholderContent)
        Old_FillTheGapsQuestionUiModel.Loading -> FillTheGapsQuestionUiModel.Loading
    }
}

internal fun CorrectionUiModel.mapToFillTheGapQuestionUiModel(): FillTheGapsQuestionUiModel {
    return when (this) {
        is CorrectionUiModel.Content -> {
            // A correction body of any other type gives null from the safe cast, and the else
            // branch then returns a generic error instead of throwing.
            val fillTheGapsCorrectionUiModel = bodyUiModel as? FillTheGapsCorrectionUiModel
            if (fillTheGapsCorrectionUiModel != null) {
                with(fillTheGapsCorrectionUiModel) {
                    // Both flags are fixed to false here, whatever data the correction body holds.
                    FillTheGapsQuestionUiModel.Content(
                        question = question,
                        questionDescriptionAndMedia = questionDescriptionAndMedia,
                        fillTheGaps = fillTheGaps,
                        canEditAnswer = false,
                        isSubmitButtonEnabled = false,
                    )
                }
            } else {
                FillTheGapsQuestionUiModel.Error(ErrorUiModel.generic)
            }
        }
        is CorrectionUiModel.Error -> FillTheGapsQuestionUiModel.Error(placeholderContent)
        CorrectionUiModel.Loading -> FillTheGapsQuestionUiModel.Loading
    }
}
