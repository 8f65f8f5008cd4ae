package com.m360.mobile.player.courseelements.ui.open

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.richtext.RichTextElement

/**
 * Holds what the correction screen shows for an open-ended answer: the question, its parsed
 * description and media, a status logo resource with title and subtitle, the answer as rich text,
 * and optional attachments.
 */
data class OpenEndedCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val logo: Int,
    val status: String,
    val statusSubtitle: String,
    val textAnswer: List<RichTextElement>,
    val attachments: List<AttachmentUiModel>?,
) : CorrectionUiModel.BodyUiModel
