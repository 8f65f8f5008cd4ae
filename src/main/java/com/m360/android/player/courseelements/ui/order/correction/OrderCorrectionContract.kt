/*
 * Describes the data shown by the order-question correction screen and the view that receives it
 * in one call.
 */
package com.m360.android.player.courseelements.ui.order.correction

import android.text.Spannable
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

internal interface OrderCorrectionContract {

    /**
     * Carries the user's order and the correct order as styled text, with the listed items.
     */
    data class UiModel(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val userOrderText: Spannable,
        val correctionTitle: String,
        val correctionOrderText: Spannable,
        val items: List<Item>
    ) : CorrectionContract.BodyUiModel {

        /**
         * displayedIndex is a String, so each label is shown exactly as given.
         */
        data class Item(val displayedIndex: String, val text: String)
    }

    interface View {

        fun setUiModel(uiModel: UiModel)
    }
}
