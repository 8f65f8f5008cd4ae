/*
 * Declares the correction screen's contract: the view takes one UiModel with the question text, an
 * optional description and media, and one Item per choice, and it doubles as a
 * CorrectionContract.BodyUiModel.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.correction

import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

interface MultipleChoicesCorrectionContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    data class UiModel(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val items: List<Item>
    ) : CorrectionContract.BodyUiModel {
        /**
         * The mapper fills textColor with a color resource id, not a resolved color value.
         */
        data class Item(
            val text: String,
            val missedVisibility: Boolean,
            val textColor: Int,
            val isTextCrossedOut: Boolean
        )
    }
}
