/*
 * Styles a card, fills it with a question-and-answer layout and colours the answer by correctness:
 * white when unknown, green when right, and red and struck through when wrong. The correction line
 * shows only when a correction text is given.
 */
package com.m360.android.player.courseelements.ui.linker.question

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.m360.android.player.R
import com.m360.android.util.extensions.dpToPx

class LinkerCardHelper(
    view: CardView,
    @LayoutRes
    layoutRes: Int
) {

    private val context: Context = view.context
    private val neutralColor: Int = ContextCompat.getColor(context, R.color.white)
    private val correctColor: Int = ContextCompat.getColor(context, R.color.caribbeanGreen)
    private val wrongColor: Int = ContextCompat.getColor(context, R.color.torchRed)

    /**
     * Kotlin initialises in declaration order, so this block runs before the view properties below
     * and findViewById can find the inflated question, answer and correction views.
     */
    init {
        view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.minShaft))
        view.radius = context.dpToPx(4).toFloat()
        LayoutInflater.from(context).inflate(layoutRes, view, true)
    }

    val questionTextView: TextView = view.findViewById(R.id.question)
    val answerTextView: TextView = view.findViewById(R.id.answer)
    val correctionTextView: TextView = view.findViewById(R.id.correction)

    fun setQuestion(question: String) {
        questionTextView.text = question
    }

    /**
     * With only an answer given, the answer shows in the neutral colour without strike-through,
     * and the correction line is hidden.
     */
    fun setAnswer(answer: String?, isCorrect: Boolean? = null, correction: String? = null) {
        answerTextView.text = answer
        answerTextView.setTextColor(getCorrectnessColor(isCorrect))
        answerTextView.paintFlags = getCorrectnessFlags(isCorrect)

        correctionTextView.isVisible = correction != null
        correctionTextView.text = correction
    }

    // Wrong answers are struck through
    private fun getCorrectnessFlags(isCorrect: Boolean?) = when (isCorrect) {
        // Only the strike-through bit changes and other paint flags stay. The else branch clears
        // it, so a reused card stops striking a right or neutral answer.
        false -> answerTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else -> answerTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    private fun getCorrectnessColor(isCorrect: Boolean?): Int {
        return when (isCorrect) {
            null -> neutralColor
            true -> correctColor
            false -> wrongColor
        }
    }
}
