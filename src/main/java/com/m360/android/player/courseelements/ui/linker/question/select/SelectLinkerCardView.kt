/*
 * Shows a question and its chosen answer on a card. Layout and the answer text view come from
 * LinkerCardHelper, and this class then adjusts that text view's styling. A null answer becomes a
 * grey italic hint. The answer background switches between a plain and an interactive drawable
 * depending on whether a click listener is set.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.question.LinkerCardHelper

internal class SelectLinkerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val helper = LinkerCardHelper(this, R.layout.select_linker_card_view)

    fun setQuestion(question: String) {
        helper.setQuestion(question)
    }

    fun setAnswer(answer: String?, isCorrect: Boolean? = null, correction: String? = null) {
        helper.setAnswer(answer, isCorrect, correction)

        // Runs after helper.setAnswer, so this colour, text and typeface take effect over anything
        // the helper set on the same view. With a null answer, the hint string replaces the text.
        when {
            answer == null -> {
                helper.answerTextView.setTextColor(ContextCompat.getColor(helper.answerTextView.context, R.color.silverChalice))
                helper.answerTextView.setText(R.string.select_linker_hint)
                helper.answerTextView.setTypeface(Typeface.create(helper.answerTextView.typeface, Typeface.ITALIC), Typeface.ITALIC)
            }
            else -> {
                helper.answerTextView.setTypeface(Typeface.create(helper.answerTextView.typeface, Typeface.NORMAL), Typeface.NORMAL)
            }
        }

        // Only calls without a correctness result limit the answer to two lines ending in an
        // ellipsis. Calls with isCorrect set leave maxLines and ellipsize as they were.
        if (isCorrect == null) {
            helper.answerTextView.maxLines = 2
            helper.answerTextView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setOnClickListener(listener: ((View) -> Unit)?) {
        // The card always gets a listener that forwards the card itself, so passing null still
        // leaves the card clickable but calls nothing.
        super.setOnClickListener { listener?.invoke(this) }

        val background = if (listener == null) {
            R.drawable.bg_select_linker_answer
        } else {
            R.drawable.bg_select_linker_answer_interactive
        }
        helper.answerTextView.setBackgroundResource(background)
    }
}
