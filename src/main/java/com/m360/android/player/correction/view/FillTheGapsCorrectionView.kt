/*
 * Converts the ui model's fill-the-gaps fields into a FillTheGaps and spans it with the shared
 * span builder and the correction span provider. The spanned text becomes a single text view in
 * the body.
 */
package com.m360.android.player.correction.view

import android.content.Context
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionContract
import com.m360.android.player.courseelements.ui.fillthegaps.correction.view.FillTheGapsCorrectionSpanProvider
import com.m360.mobile.design.FillTheGaps

/**
 * The older fill-the-gaps correction body: the text with the user's answers and the corrections of
 * the wrong gaps, spanned as the current fill-the-gaps correction spans its FillTheGaps.
 */
internal class FillTheGapsCorrectionView(context: Context) : CorrectionBodyView(context), FillTheGapsCorrectionContract.View {

    override fun setUiModel(uiModel: FillTheGapsCorrectionContract.UiModel) {
        // The provider takes the line spacing from the dimension resource in pixels, so the gap
        // spans leave that space below each line.
        val text = FillTheGapsSpanBuilder(
            FillTheGapsCorrectionSpanProvider(context, resources.getDimension(R.dimen.ftb_line_spacing))
        ).build(uiModel.fillTheGaps.let { FillTheGaps(it.htmlText, it.answers, it.selectedGapIndex, it.corrections) })
        // The whole text is one TextView row.
        show(uiModel.question, uiModel.descriptionAndMedia, listOf(textView(text)))
    }
}
