/*
 * Carries what a linker correction body shows: the title, optional description and media, and one
 * row per left-hand entry, whose correction text is null when it is marked correct.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

class LinkerCorrectionUiModel(
    val title: String,
    val descriptionAndMedia: QuestionDescriptionAndMedia?,
    val items: List<Item>
) : CorrectionContract.BodyUiModel {

    data class Item(
        val question: String,
        val answer: String,
        val isCorrect: Boolean,
        val correction: String?
    )
}
