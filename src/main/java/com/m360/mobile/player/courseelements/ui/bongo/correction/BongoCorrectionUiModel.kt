/*
 * Holds the question text and optional description and media that fill the body of a correction
 * screen for a Bongo question.
 */
package com.m360.mobile.player.courseelements.ui.bongo.correction

import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

data class BongoCorrectionUiModel(
    val question: String,
    val descriptionAndMedia: QuestionDescriptionAndMedia?,
) : CorrectionUiModel.BodyUiModel
