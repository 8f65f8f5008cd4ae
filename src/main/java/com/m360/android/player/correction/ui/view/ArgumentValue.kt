/*
 * Returns a fragment's string argument on each call, rereading the arguments bundle every time.
 */
package com.m360.android.player.correction.ui.view

import androidx.fragment.app.Fragment

private class ArgumentValue(private val fragment: Fragment, private val key: String) : () -> String {
    override fun invoke(): String {
        val arguments = fragment.arguments

        // A missing bundle or a missing key throws IllegalStateException naming the key.
        check(arguments?.containsKey(key) == true) { "Extra $key is required" }

        return arguments?.getString(key) as String
    }
}
