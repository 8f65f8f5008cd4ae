/*
 * Provides a checkable answer row whose checked state lives entirely in an inner RadioButton.
 * Clicks on the row or its answer text toggle that button, and the Checkable methods read or write
 * it directly. A separate isPreviouslySelected flag affects only the visuals: it shows the
 * selected label and the bottom view, and greys out the answer text. Callers register a callback
 * through setOnCheckedListener, which runs only when the button becomes checked.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.m360.android.player.R

internal class SelectLinkerAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val selectedTextView: TextView
    private val bottomGuideline: View
    private val answerTextView: TextView
    private val answerRadioButton: RadioButton

    init {
        inflate(context, R.layout.select_linker_answer_view, this)

        selectedTextView = findViewById(R.id.selected)
        bottomGuideline = findViewById(R.id.bottom)
        answerTextView = findViewById(R.id.answer)
        answerRadioButton = findViewById(R.id.radio)

        setOnClickListener { answerRadioButton.toggle() }
        answerTextView.setOnClickListener { answerRadioButton.toggle() }
    }

    /**
     * Setting this reapplies visibility and text colour at once, so it can change after the view
     * is bound.
     */
    var isPreviouslySelected = false
        set(value) {
            field = value
            updateState()
        }

    private fun updateState() {
        val isAlreadySelected = isPreviouslySelected
        selectedTextView.visibility = if (isAlreadySelected) View.VISIBLE else View.GONE
        bottomGuideline.visibility = if (isAlreadySelected) View.VISIBLE else View.GONE
        answerTextView.setTextColor(getSelectedColor(isAlreadySelected))
    }

    @ColorInt
    private fun getSelectedColor(isAlreadySelected: Boolean): Int {
        return ContextCompat.getColor(context, if (isAlreadySelected) R.color.doveGray else R.color.white)
    }

    fun setAnswer(answer: String) {
        answerTextView.text = answer
    }

    fun setOnCheckedListener(listener: () -> Unit) {
        // Replaces any earlier change listener on the radio button. Unchecking is ignored, so
        // toggling a checked row off does not call the listener.
        answerRadioButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked) listener() }
    }

    override fun isChecked(): Boolean = answerRadioButton.isChecked

    override fun toggle() {
        answerRadioButton.toggle()
    }

    override fun setChecked(checked: Boolean) {
        answerRadioButton.isChecked = checked
    }
}
