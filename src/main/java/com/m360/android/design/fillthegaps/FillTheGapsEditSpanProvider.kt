/*
 * Supplies the spans that the gap builder puts on each gap of the editable fill-the-gaps text: a
 * drawn background with padding, text color, line spacing and minimum width, plus a click span
 * that reports the gap index to an optional listener. It leaves getCorrectionSpan at its null
 * default, so the builder never appends correction text. It always asks for a trailing line.
 */
package com.m360.android.design.fillthegaps

import android.content.Context

import androidx.core.content.ContextCompat

import com.m360.android.design.R

class FillTheGapsEditSpanProvider(
    private val context: Context,
    private val listener: Listener?,
    private val lineSpacing: Float
) : FillTheGapsSpanBuilder.SpanProvider {

    interface Listener {
        fun onSpanClick(gapIndex: Int)
    }

    override fun getAnswerSpans(
        answer: String?,
        gapIndex: Int,
        isSelected: Boolean,
        isCorrect: Boolean
    ): List<Any> {

        // A selected gap gets the selected background and the darkNight text color, while an
        // unselected gap gets the other background and a null color.
        val drawable = ContextCompat.getDrawable(
            context,
            if (isSelected) {
                R.drawable.bg_fillthegaps_selected
            } else {
                R.drawable.bg_fillthegaps_unselected
            }
        )!!
        val horizontalPadding = context.resources.getDimensionPixelSize(
            R.dimen.fillthegaps_padding_horizontal
        )
        val verticalPadding = context.resources.getDimensionPixelSize(
            R.dimen.fillthegaps_padding_vertical
        )

        return listOf(
            FillTheGapsEditAppearanceSpan(
                drawable,
                horizontalPadding,
                verticalPadding,
                foregroundColor = if (isSelected) {
                    ContextCompat.getColor(context, R.color.darkNight)
                } else {
                    null
                },
                lineSpacing,
                minWidth = context.resources.getDimensionPixelSize(
                    R.dimen.fillthegaps_min_width
                )
            ),
            FillTheGapsEditClickableSpan(gapIndex) { index ->
                listener?.onSpanClick(index)
            }
        )
    }

    override fun shouldAddExtraLine(): Boolean {
        return true
    }

}
