/*
 * Converts two other models into VideoPitchQuestionUiModel: the older question model, copied state
 * for state, and a correction model, which becomes a read-only view of the sent answer. Both are
 * exhaustive when expressions, so a new subtype in either source type needs a branch here.
 */
package com.m360.mobile.player.page.questions.videopitch

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel

/**
 * Each field of the older Content passes through unchanged, so the two Content types stay
 * field-for-field equal.
 */
internal fun Old_VideoPitchQuestionUiModel.mapToVideoPitchQuestionUiModel(): VideoPitchQuestionUiModel {
    return when (this) {
        is Old_VideoPitchQuestionUiModel.Content -> VideoPitchQuestionUiModel.Content(
            isSendAnswerAvailable = isSendAnswerAvailable,
            isRecordButtonsAvailable = isRecordButtonsAvailable,
            recordError = recordError,
            attachmentUiModel = attachmentUiModel,
            canEditAnswer = canEditAnswer,
        )
        is Old_VideoPitchQuestionUiModel.Error -> VideoPitchQuestionUiModel.Error(placeholderContent = placeholderContent)
        is Old_VideoPitchQuestionUiModel.Unavailable -> VideoPitchQuestionUiModel.Unavailable
        Old_VideoPitchQuestionUiModel.Loading -> VideoPitchQuestionUiModel.Loading
    }
}

/**
 * A Content correction shows the sent video, with nothing left to record or send.
 */
internal fun CorrectionUiModel.mapToVideoPitchQuestionUiModel(): VideoPitchQuestionUiModel {
    return when (this) {
        is CorrectionUiModel.Content -> (bodyUiModel as? OpenEndedCorrectionUiModel)?.let {
            // A Content body that is not an open-ended correction falls back to the generic error;
            // only the first attachment is kept, and none when the list is null or empty.
            VideoPitchQuestionUiModel.Content(isRecordButtonsAvailable = false, attachmentUiModel = it.attachments?.firstOrNull(), canEditAnswer = false)
        } ?: VideoPitchQuestionUiModel.Error(placeholderContent = ErrorUiModel.generic)
        is CorrectionUiModel.Error -> VideoPitchQuestionUiModel.Error(placeholderContent = placeholderContent)
        CorrectionUiModel.Loading -> VideoPitchQuestionUiModel.Loading
    }
}
