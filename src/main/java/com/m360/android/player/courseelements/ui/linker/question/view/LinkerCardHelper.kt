/*
 * Styles a CardView as a linker card, inflates the given layout into it and keeps its question,
 * answer and correction text views. Callers set the question text, then the answer with an
 * optional correctness flag and correction. Null correctness shows the answer in the neutral
 * colour with no strike-through, true shows it in the correct colour, and false shows it in the
 * wrong colour and strikes it through.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.m360.android.player.R
import com.m360.android.util.extensions.dpToPx

class LinkerCardHelper(view: CardView, @LayoutRes layoutRes: Int) {

    private val context = view.context
    /**
     * Colours are resolved once at construction and reused for every later setAnswer call.
     */
    private val neutralColor: Int = ContextCompat.getColor(context, R.color.white)
    private val correctColor: Int = ContextCompat.getColor(context, R.color.correctAnswer)
    private val wrongColor: Int = ContextCompat.getColor(context, R.color.wrongAnswer)

    val questionTextView: TextView

    val answerTextView: TextView

    val correctionTextView: TextView

    init {
        view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.minShaft))
        view.radius = context.dpToPx(4).toFloat()
        val inflater = LayoutInflater.from(context)
        // Attaching to the card lets the lookups below find the views by id, so the layout must
        // contain question, answer and correction ids.
        inflater.inflate(layoutRes, view, true)
        questionTextView = view.findViewById<TextView>(R.id.question)
        answerTextView = view.findViewById<TextView>(R.id.answer)
        correctionTextView = view.findViewById<TextView>(R.id.correction)
    }

    fun setQuestion(question: String) {
        questionTextView.text = question
    }

    fun setAnswer(answer: String?, isCorrect: Boolean? = null, correction: String? = null) {
        answerTextView.text = answer
        answerTextView.setTextColor(getCorrectnessColor(isCorrect))
        answerTextView.paintFlags = getCorrectnessFlags(isCorrect)
        // With no correction the row is hidden entirely rather than just left empty, so it takes
        // no space.
        correctionTextView.visibility =
            if (correction != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        correctionTextView.text = correction
    }

    // Wrong answers are struck through
    private fun getCorrectnessFlags(isCorrect: Boolean?): Int {
        // Only the strike-through bit is toggled; any other paint flags already on the answer view
        // are kept.
        return if (isCorrect == false) {
            answerTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            answerTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    private fun getCorrectnessColor(isCorrect: Boolean?): Int {
        return when (isCorrect) {
            null -> this.neutralColor
            true -> this.correctColor
            false -> this.wrongColor
        }
    }
}
