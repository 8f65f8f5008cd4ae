/*
 * Reads a string extra from the activity's current intent on every call, giving null when the key
 * is absent.
 */
package com.m360.android.search.ui.main

import android.app.Activity

private class SearchActivityExtra(
    private val activity: Activity,
    private val key: String,
) : () -> String? {
    override fun invoke(): String? {
        return if (activity.intent.hasExtra(key)) activity.intent.getStringExtra(key) else null
    }
}
