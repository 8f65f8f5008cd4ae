/*
 * Supplies the spans that a fill-the-gaps span builder places into each gap of a question: a
 * placeholder span when the gap has no answer, or an answered span otherwise. Drawables and
 * dimensions are resolved once from the context at construction and then reused for every gap.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.R

internal class FillTheGapsQuestionSpanProvider(context: Context) : FillTheGapsSpanBuilder.SpanProvider {
    /**
     * The placeholder gets square bounds of the placeholder size here, so each unanswered span
     * shares one drawable drawn at that fixed size.
     */
    private val unansweredDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_fillthegaps_placeholder)!!.apply {
        val diameter = context.resources.getDimensionPixelSize(R.dimen.ftb_placeholder_size)
        setBounds(0, 0, diameter, diameter)
    }
    private val answeredDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_fillthegaps_answered)!!
    private val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.fillthegaps_padding_horizontal)
    /**
     * Kept as a raw float from getDimension, while the padding above is rounded to whole pixels.
     */
    private val lineSpacing: Float = context.resources.getDimension(R.dimen.fillthegaps_question_linespacing)

    override fun shouldAddExtraLine(): Boolean {
        return false
    }

    override fun getAnswerSpans(answer: String?, gapIndex: Int, isSelected: Boolean, isCorrect: Boolean): List<Any> {
        // Only a null answer selects the placeholder; any non-null answer gets an answered span
        // built from the preloaded drawable, padding and line spacing.
        if (answer == null) {
            return listOf(UnansweredQuestionSpan(unansweredDrawable))
        } else {
            return listOf(
                AnsweredQuestionSpan(
                    drawable = answeredDrawable,
                    paddingHorizontal = paddingHorizontal,
                    backgroundColor = 0,
                    lineSpacing = lineSpacing
                )
            )
        }
    }
}
