/*
 * Holds the question text, its parsed description with linked media, and the image state that the
 * area correction screen shows as a correction body.
 */
package com.m360.mobile.player.courseelements.ui.area.correction.presenter

import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

data class AreaCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val image: AreaImageUiModel,
) : CorrectionUiModel.BodyUiModel
