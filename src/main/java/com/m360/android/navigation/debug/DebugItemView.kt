/*
 * A custom row view that inflates a debug-item layout into itself and configures it from a
 * DebugItemUiModel. setContent shows either a labelled button or a switch, and can also reveal an
 * edit text. Callers then use the getters to attach listeners to the child widgets or to read
 * input.
 */
package com.m360.android.navigation.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.m360.android.R

class DebugItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val descriptionView: TextView
    private val button: Button
    private val _switch: Switch
    private val editText: EditText

    init {
        // Attaches the layout to this view, so the findViewById calls below only work after it.
        View.inflate(context, R.layout.view_debug_item, this)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        button = findViewById(R.id.button)
        _switch = findViewById(R.id.switchButton)
        editText = findViewById(R.id.edit)
    }

    fun setContent(model: DebugItemUiModel): Unit? {
        titleView.text = model.title
        descriptionView.text = model.description
        // useRegularButton returns a non-null Unit, so the switch branch runs only when actionText
        // is null.
        model.actionText?.let(::useRegularButton) ?: useToggleButton()
        model.editTextHint?.let(::useEditText)
        // Yields null when no input type is given; the edit text becomes visible only through a
        // hint, not here.
        return model.editTextInputType?.let { editText.inputType = it }
    }

    fun getButton(): Button = button

    fun getSwitch(): Switch = _switch

    fun getEditText(): EditText = editText

    private fun useRegularButton(text: String) {
        button.text = text
        button.isVisible = true
        _switch.isGone = true
    }

    private fun useToggleButton() {
        button.isGone = true
        _switch.isVisible = true
    }

    private fun useEditText(hint: String) {
        editText.isVisible = true
        editText.hint = hint
    }
}
