/*
 * Shows an alert dialog with a custom layout offering delete and cancel actions. Callers attach
 * listeners through chainable setters, and onCreate wires each button so that a click runs its
 * listener, if one is set, and then dismisses the dialog.
 */
package com.m360.android.profile.edit.view

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.m360.android.profile.R

class UnsavedChangeDialog(context: Context) : AlertDialog(context) {

    var onDeleteClickListener: (() -> Unit)? = null
        private set
    var onCancelClickListener: (() -> Unit)? = null
        private set

    /**
     * Returns this so that setter calls can be chained, and passing null clears the listener.
     */
    fun setOnDeleteClickListener(deleteClickListener: (() -> Unit)?): UnsavedChangeDialog {
        onDeleteClickListener = deleteClickListener
        return this
    }

    fun setOnCancelClickListener(cancelClickListener: (() -> Unit)?): UnsavedChangeDialog {
        onCancelClickListener = cancelClickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unsaved_change)
        // If the layout has no view with this id, no handler is attached.
        findViewById<View>(R.id.delete)?.setOnClickListener {
            // The listener is read at click time, so one set after the dialog is shown still takes
            // effect.
            onDeleteClickListener?.invoke()
            dismiss()
        }

        findViewById<View>(R.id.cancel)?.setOnClickListener {
            onCancelClickListener?.invoke()
            dismiss()
        }
    }
}
