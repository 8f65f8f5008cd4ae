/*
 * Shows a single image row whose drawable and background tint come from resource ids in the model.
 */
package com.m360.android.player.correction.view

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract

/**
 * The older true/false correction body: the user's answer icon on its answer colour.
 */
internal class TrueFalseCorrectionView(context: Context) : CorrectionBodyView(context), TrueFalseCorrectionContract.View {

    override fun setUiModel(uiModel: TrueFalseCorrectionContract.UiModel) {
        val answerView = ImageView(context).apply {
            // userAnswer is a drawable resource id.
            setImageResource(uiModel.userAnswer)
            // The colour resource is resolved to a single colour for every state of the
            // background.
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, uiModel.userAnswerBackgroundColor))
        }
        show(uiModel.question, uiModel.descriptionAndMedia, listOf(answerView))
    }
}
