/*
 * Holds what a true/false correction body displays: question text, description and media, a
 * drawable resource id for the user's answer, and a right-or-wrong background color.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.correction

import com.m360.mobile.design.M360Color
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

data class TrueFalseCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val userAnswer: Int,
    val userAnswerBackgroundColor: M360Color,
): CorrectionUiModel.BodyUiModel
