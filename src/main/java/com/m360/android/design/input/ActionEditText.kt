/*
 * Wraps a single after-text-changed watcher around a replaceable callback, so callers can swap
 * listeners without stacking watchers on the field.
 */
package com.m360.android.design.input

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * A text field that reports its text to one listener after each change; a new listener replaces
 * the previous one.
 */
class ActionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var onChangeListener: ((String) -> Unit)? = null

    init {
        // Registered once; the listener is read at each change, so changes made before a listener
        // is set go unreported, and a null Editable reports an empty string.
        doAfterTextChanged { onChangeListener?.invoke(it?.toString().orEmpty()) }
    }

    fun setOnChangeListener(listener: (String) -> Unit) {
        onChangeListener = listener
    }
}
