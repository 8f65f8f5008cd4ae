/*
 * Reads a required String from a fragment's arguments by key. It throws IllegalStateException when
 * there are no arguments or the key is missing.
 */
package com.m360.android.forum.ui.forum.view

import androidx.fragment.app.Fragment

class StringArgument(private val fragment: Fragment, private val key: String) : () -> String {
    override fun invoke(): String {
        val arguments = fragment.arguments
        if (arguments == null || !arguments.containsKey(key)) throw IllegalStateException("Extra $key is required")
        return arguments.getString(key) as String
    }
}
