/*
 * Shows a dialog built from the dialog_unsaved_change layout with two buttons, and passes each
 * button tap to an optional callback before the dialog closes.
 */
package com.m360.android.navigation.profile.edit.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.m360.android.R

class UnsavedChangeDialog(context: Context) : AlertDialog(context) {

    var onDeleteClickListener: (() -> Unit)? = null
    var onCancelClickListener: (() -> Unit)? = null

    /**
     * These return the dialog itself so both callbacks can be chained. The click handlers read the
     * fields only when tapped, so a callback can be set at any point before the tap.
     */
    fun setOnDeleteClickListener(deleteClickListener: (() -> Unit)?) = apply { onDeleteClickListener = deleteClickListener }
    fun setOnCancelClickListener(cancelClickListener: (() -> Unit)?) = apply { onCancelClickListener = cancelClickListener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unsaved_change)

        // The ?. call means a missing button is skipped. The callback runs before dismiss(), and a
        // null callback still closes the dialog.
        findViewById<View>(R.id.delete)?.setOnClickListener {
            onDeleteClickListener?.invoke()
            dismiss()
        }
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            onCancelClickListener?.invoke()
            dismiss()
        }
    }
}
