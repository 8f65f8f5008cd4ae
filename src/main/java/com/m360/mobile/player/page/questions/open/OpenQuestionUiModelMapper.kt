/*
 * Turns the older question model and the correction model into OpenQuestionUiModel, so the
 * answering flow and the correction flow both feed the same screen states. Each state maps one to
 * one, except a correction whose body is not open-ended, which becomes a generic error.
 */
package com.m360.mobile.player.page.questions.open

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel

/**
 * Fields are passed by position, so their order must match the Content constructor; swapping two
 * of the Boolean flags would still compile.
 */
internal fun Old_OpenQuestionUiModel.mapToOpenQuestionUiModel(): OpenQuestionUiModel = when (this) {
    is Old_OpenQuestionUiModel.Content -> OpenQuestionUiModel.Content(authorImage, answerText, answerAttachments, isTextInputEnabled, isFileUploadEnabled, isSendAnswerEnabled, canEditAnswer)
    is Old_OpenQuestionUiModel.Unavailable -> OpenQuestionUiModel.Unavailable
    // This branch compares by equality rather than checking the type.
    Old_OpenQuestionUiModel.Loading -> OpenQuestionUiModel.Loading
    is Old_OpenQuestionUiModel.Error -> OpenQuestionUiModel.Error(placeholderContent)
}

internal fun CorrectionUiModel.mapToOpenQuestionUiModel(): OpenQuestionUiModel = when (this) {
    is CorrectionUiModel.Content -> {
        // The safe cast gives null for any other body type, which sends it to the error branch.
        val openEndedUiModel = bodyUiModel as? OpenEndedCorrectionUiModel
        if (openEndedUiModel != null) {
            // Null attachments become an empty list here.
            OpenQuestionUiModel.Correction(openEndedUiModel.logo, openEndedUiModel.status, openEndedUiModel.statusSubtitle, openEndedUiModel.textAnswer, openEndedUiModel.attachments.orEmpty())
        } else {
            // A correction body that is not open-ended cannot be shown here
            OpenQuestionUiModel.Error(ErrorUiModel.generic)
        }
    }
    CorrectionUiModel.Loading -> OpenQuestionUiModel.Loading
    is CorrectionUiModel.Error -> OpenQuestionUiModel.Error(placeholderContent)
}
