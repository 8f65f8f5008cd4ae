/*
 * Runnable that focuses the held EditText and brings up the keyboard when it is run.
 */
package com.m360.android.forum.ui.forum.view

import android.widget.EditText

import com.m360.android.util.extensions.requestFocusWithKeyboard

class RequestFocusRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        editText.requestFocusWithKeyboard()
    }
}
