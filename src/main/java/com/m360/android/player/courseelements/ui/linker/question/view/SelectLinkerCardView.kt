/*
 * Shows a card that pairs a question with a chosen answer. Layout and text are handled by
 * LinkerCardHelper, and this class then restyles the answer text. A missing answer shows the hint
 * in silverChalice italics. While correctness is unknown, the answer is limited to two ellipsized
 * lines. Setting a click listener also switches the answer background to an interactive drawable.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.m360.android.player.R

class SelectLinkerCardView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(
    context,
    attrs,
    defStyleAttr
) {

    private val helper = LinkerCardHelper(
        view = this,
        layoutRes = R.layout.select_linker_card_view
    )

    fun setQuestion(question: String) {
        helper.setQuestion(question)
    }

    fun setAnswer(
        answer: String?,
        isCorrect: Boolean? = null,
        correction: String? = null
    ) {
        helper.setAnswer(answer, isCorrect, correction)
        helper.answerTextView.apply {
            // Without an answer, show the hint in italics
            if (answer == null) {
                setTextColor(ContextCompat.getColor(context, R.color.silverChalice))
                setText(R.string.select_linker_hint)
            }
            // Building from the current typeface keeps its family and swaps only the style, so a
            // later non-null answer goes back from italic to normal.
            val typefaceStyle = if (answer == null) Typeface.ITALIC else Typeface.NORMAL
            setTypeface(Typeface.create(typeface, typefaceStyle), typefaceStyle)
            if (isCorrect == null) {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    fun setOnClickListener(listener: ((View) -> Unit)?) {
        // The card itself is handed to the listener. With null, an empty click listener is still
        // installed, so the card stays clickable.
        super.setOnClickListener { listener?.invoke(this) }
        val drawableResId =
            if (listener == null) R.drawable.bg_select_linker_answer else R.drawable.bg_select_linker_answer_interactive
        helper.answerTextView.setBackgroundResource(drawableResId)
    }
}
