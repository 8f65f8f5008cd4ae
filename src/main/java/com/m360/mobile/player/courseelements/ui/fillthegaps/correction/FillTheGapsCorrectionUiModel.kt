/*
 * Holds the correction body for a fill-the-gaps question: its text, parsed description with linked
 * media, and gaps with answers and corrections.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.correction

import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

data class FillTheGapsCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val fillTheGaps: FillTheGaps
) : CorrectionUiModel.BodyUiModel
