package com.m360.mobile.player.page.questions.videopitch

import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel

/**
 * Field-for-field translation; a new state or field in the old model must be added here too.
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
 * A Content correction has no mapping yet and throws when reached; only Error and Loading produce
 * a state.
 */
internal fun CorrectionUiModel.mapToVideoPitchQuestionUiModel(): VideoPitchQuestionUiModel {
    return when (this) {
        is CorrectionUiModel.Content -> TODO("Implemented in #6002")
        is CorrectionUiModel.Error -> VideoPitchQuestionUiModel.Error(placeholderContent = placeholderContent)
        CorrectionUiModel.Loading -> VideoPitchQuestionUiModel.Loading
    }
}
