/*
 * Holds the display data for a corrected multiple choices question: the question text, its
 * description and media, and one Item per choice that says how that choice is drawn.
 */
package com.m360.mobile.player.courseelements.ui.multiplechoices.correction

import com.m360.mobile.design.M360Color
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

data class MultipleChoicesCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val items: List<Item>,
) : CorrectionUiModel.BodyUiModel {

    data class Item(
        val text: String,
        val missedVisibility: Boolean,
        val textColor: M360Color,
        val isTextCrossedOut: Boolean,
    )

}
