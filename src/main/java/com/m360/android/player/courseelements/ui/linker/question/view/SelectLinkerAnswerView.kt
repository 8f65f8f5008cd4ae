/*
 * Draws one answer row with a radio button and acts as a Checkable by delegating its checked state
 * to that button. A click on the row or on the answer text toggles the radio. setOnCheckedListener
 * fires its callback only when the radio turns on. isPreviouslySelected switches to a marked
 * style: the selected label and bottom guideline appear, and the answer text turns gray.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.m360.android.player.R

class SelectLinkerAnswerView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), Checkable {

    // Inflation must come before the findViewById initializers below, because Kotlin runs init
    // blocks and property initializers in source order.
    init {
        inflate(context, R.layout.select_linker_answer_view, this)
    }

    private val selectedTextView = findViewById<TextView>(R.id.selected)
    private val bottomGuideline: View = findViewById(R.id.bottom)
    private val answerTextView = findViewById<TextView>(R.id.answer)
    private val answerRadioButton = findViewById<RadioButton>(R.id.radio)

    // The initial false is not passed through the setter, so the layout's own visibility and
    // colors stand until the first assignment.
    var isPreviouslySelected = false
        set(value) {
            field = value
            updateState()
        }

    override fun isChecked(): Boolean {
        return answerRadioButton.isChecked
    }

    override fun setChecked(checked: Boolean) {
        answerRadioButton.isChecked = checked
    }

    override fun toggle() {
        answerRadioButton.toggle()
    }

    init {
        // Because this toggles, a second tap on a checked row unchecks it, and that change does
        // not reach the callback.
        setOnClickListener { answerRadioButton.toggle() }
        answerTextView.setOnClickListener { answerRadioButton.toggle() }
    }

    private fun updateState() {
        selectedTextView.visibility = if (isPreviouslySelected) VISIBLE else GONE
        bottomGuideline.visibility = if (isPreviouslySelected) VISIBLE else GONE
        answerTextView.setTextColor(getSelectedColor(isPreviouslySelected))
    }

    private fun getSelectedColor(isAlreadySelected: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isAlreadySelected) R.color.doveGray else R.color.white
        )
    }

    fun setAnswer(answer: String) {
        answerTextView.text = answer
    }

    fun setOnCheckedListener(listener: () -> Unit) {
        answerRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener()
            }
        }
    }
}
