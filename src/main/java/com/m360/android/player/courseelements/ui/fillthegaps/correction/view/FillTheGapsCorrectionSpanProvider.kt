/*
 * Supplies the spans that style a fill-the-gaps sentence on the correction screen. Each answer
 * gets one appearance span whose background drawable depends only on whether that answer is
 * correct. The correction span always uses the correct drawable and adds a left margin.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.correction.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.m360.android.design.fillthegaps.FillTheGapsEditAppearanceSpan
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.R

class FillTheGapsCorrectionSpanProvider(
    private val context: Context,
    private val lineSpacing: Float,
) : FillTheGapsSpanBuilder.SpanProvider {

    override fun shouldAddExtraLine(): Boolean = true

    /**
     * Only isCorrect is used; answer, gapIndex and isSelected have no effect on the span.
     */
    override fun getAnswerSpans(
        answer: String?,
        gapIndex: Int,
        isSelected: Boolean,
        isCorrect: Boolean
    ): List<Any> {
        return listOf(getSpan(isCorrect))
    }

    override fun getCorrectionSpan(): List<Any> {
        // apply sets the margin on a freshly built span, so the answer spans keep no margin.
        return listOf(getSpan(true).apply {
            this.marginLeft = context.resources.getDimensionPixelSize(
                R.dimen.fillthegaps_correction_margin_left
            )
        })
    }

    /**
     * Builds a new span on every call, so no span instance is shared between gaps. The padding,
     * text colour and line spacing are the same for correct and incorrect answers.
     */
    private fun getSpan(isCorrect: Boolean): FillTheGapsEditAppearanceSpan {
        return FillTheGapsEditAppearanceSpan(
            drawable = ContextCompat.getDrawable(
                context,
                if (isCorrect) R.drawable.bg_fillthegaps_correct else R.drawable.bg_fillthegaps_incorrect
            )!!,
            horizontalPadding =
                context.resources.getDimensionPixelSize(R.dimen.fillthegaps_padding_horizontal),
            verticalPadding =
                context.resources.getDimensionPixelSize(R.dimen.fillthegaps_padding_vertical),
            foregroundColor = ContextCompat.getColor(context, R.color.minShaft),
            lineSpacing = lineSpacing
        )
    }
}
