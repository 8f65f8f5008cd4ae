/*
 * Lets the reactions bar hand off dialogs without knowing their host.
 */
package com.m360.android.player.reactions.bar.ui.view

import androidx.fragment.app.DialogFragment

interface DialogFragmentHost {
    fun show(dialogFragment: DialogFragment)
}
