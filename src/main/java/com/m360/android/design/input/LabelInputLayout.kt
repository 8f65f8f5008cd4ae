/*
 * Wraps one EditText child in a ConstraintLayout and shows the EditText's hint as a separate
 * label. The label sits at the vertical padding in 10sp while the field is empty and unfocused,
 * and moves to the hint margin in 8sp once the field has text or focus. The init block inflates
 * the label and reads the paddings. onFinishInflate then adopts the EditText and installs text and
 * focus listeners that re-place the label with an animated transition. The enabled state is kept
 * in sync in both directions with the EditText.
 */
package com.m360.android.design.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.transition.TransitionManager

import com.m360.android.design.R

class LabelInputLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Assigned only in initEditText during onFinishInflate, so setEnabled or setLabelVisibility
    // called before inflation finishes throws UninitializedPropertyAccessException.
    private lateinit var editText: EditText
    private val labelView: TextView

    private val horizontalPadding: Int

    private val verticalPadding: Int

    init {
        View.inflate(context, R.layout.view_label_input_layout, this)

        labelView = findViewById(R.id.label)

        setBackgroundResource(R.drawable.bg_edittext)

        horizontalPadding =
            getResources().getDimensionPixelSize(R.dimen.label_input_padding_horizontal)

        verticalPadding = getResources().getDimensionPixelSize(R.dimen.label_input_padding_vertical)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initEditText()
        // The first placement is not animated, so the label does not slide when the view first
        // appears.
        setLabelVisibility(false)
        editText.addTextChangedListener(LabelVisibilityTextWatcher())
        // Both gaining and losing focus re-run the check, which itself reads hasFocus.
        editText.setOnFocusChangeListener { _, _ -> setLabelVisibility(true) }
        // Calls super.setEnabled so the EditText's own enabled value is copied here without being
        // written back to it.
        super.setEnabled(editText.isEnabled())
    }

    private inner class LabelVisibilityTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            setLabelVisibility(true)
        }
    }

    private fun initEditText() {
        // Throws NoSuchElementException if no EditText child was declared, and any further
        // EditText children are ignored.
        val text = children.filterIsInstance<EditText>().first()
        labelView.text = text.hint
        // The hint is cleared so it is not drawn a second time under the label.
        text.hint = null
        val horizontalPadding = horizontalPadding
        val paddingTop =
            text.getResources().getDimensionPixelSize(R.dimen.label_input_edittext_paddingTop)
        val paddingBottom =
            text.getResources().getDimensionPixelSize(R.dimen.label_input_edittext_paddingBottom)
        text.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        val layoutParams = text.layoutParams
        text.layoutParams = generateEditTextLayoutParams(layoutParams)
        editText = text
    }

    private fun generateEditTextLayoutParams(layoutParams: ViewGroup.LayoutParams): LayoutParams {
        // Keeps the XML width and height, and pins all four edges to the parent so the EditText
        // fills the layout with the label overlaid.
        val editTextParams = LayoutParams(layoutParams)
        editTextParams.startToStart = LayoutParams.PARENT_ID
        editTextParams.endToEnd = LayoutParams.PARENT_ID
        editTextParams.topToTop = LayoutParams.PARENT_ID
        editTextParams.bottomToBottom = LayoutParams.PARENT_ID
        return editTextParams
    }

    private fun setLabelVisibility(animate: Boolean) {
        if (animate) {
            // This must run before the margin and size changes so the transition captures and
            // animates them.
            TransitionManager.beginDelayedTransition(this)
        }
        // Null text counts as empty. For example, an empty unfocused field gets the padding margin
        // at 10sp, and typing "a" switches it to the hint margin at 8sp.
        if (editText.text?.isEmpty() ?: true &&
            !editText.hasFocus()
        ) { // no text and no focus in editText
            val labelParams = labelView.layoutParams as LayoutParams
            labelParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.label_input_padding_vertical)
            // Reassigning layoutParams requests a relayout, which mutating the existing object
            // alone would not.
            labelView.layoutParams = labelParams
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else { // Label is above text
            val labelParams = labelView.layoutParams as LayoutParams
            labelParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.label_input_hint_margin_top)
            labelView.layoutParams = labelParams
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.setEnabled(enabled)
    }
}
