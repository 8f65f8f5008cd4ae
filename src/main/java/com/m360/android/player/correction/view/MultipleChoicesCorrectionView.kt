/*
 * Turns each choice into one styled text row, adding the missed label when the model asks for it.
 */
package com.m360.android.player.correction.view

import android.content.Context
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionContract

/**
 * The older multiple choices correction body: each choice in its correction colour, crossed out
 * when wrongly picked, followed by "Missed" when a right choice was not picked.
 */
internal class MultipleChoicesCorrectionView(context: Context) : CorrectionBodyView(context), MultipleChoicesCorrectionContract.View {

    override fun setUiModel(uiModel: MultipleChoicesCorrectionContract.UiModel) {
        // Read once for all items.
        val missed = context.getString(R.string.classroom_slot_status_missed)
        show(uiModel.question, uiModel.descriptionAndMedia, uiModel.items.map {
            // With missedVisibility true, a choice text of "A" shows as "A" followed by the missed
            // label in parentheses; textColor is a colour resource id.
            textView(if (it.missedVisibility) "${it.text} ($missed)" else it.text, it.textColor, it.isTextCrossedOut)
        })
    }
}
