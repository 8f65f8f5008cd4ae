/*
 * Installed as the touch listener of a reveal control, it switches the given EditText's
 * transformation method on press and on release.
 */
package com.m360.android.login.ui.view

import android.annotation.SuppressLint
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Shows the password in clear while the reveal control is pressed, and hides it again on release.
 */
class RevealPasswordClickListener(private val passwordView: EditText) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // A null transformation method displays the raw characters.
            MotionEvent.ACTION_DOWN -> passwordView.transformationMethod = null
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Every touch event, even a move that changes nothing, puts the cursor back at the end of
        // the text.
        passwordView.setSelection(passwordView.text.length)
        // Returning true consumes the DOWN event, so this listener also receives the later UP or
        // CANCEL that hides the password again.
        return true
    }
}
