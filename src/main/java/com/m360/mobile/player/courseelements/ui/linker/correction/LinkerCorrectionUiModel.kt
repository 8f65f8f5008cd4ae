/*
 * Holds the linker correction body: a title, the description and media, and one row per left-hand
 * item. Each row shows the chosen match, whether it is right and the expected match.
 */
package com.m360.mobile.player.courseelements.ui.linker.correction

import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

class LinkerCorrectionUiModel(
    val title: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val items: List<Item>,
) : CorrectionUiModel.BodyUiModel {
    /**
     * correction is set only when isCorrect is false.
     */
    data class Item(
        val question: String,
        val answer: String,
        val isCorrect: Boolean,
        val correction: String?,
    )
}
