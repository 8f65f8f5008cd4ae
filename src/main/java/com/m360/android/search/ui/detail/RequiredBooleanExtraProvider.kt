/*
 * Supplies a mandatory boolean extra, checking presence first because extraValue would silently
 * return false; a missing extra throws IllegalStateException.
 */
package com.m360.android.search.ui.detail

import android.app.Activity

internal class RequiredBooleanExtraProvider(
    private val activity: Activity,
    private val extra: String
) : () -> Boolean {
    override fun invoke(): Boolean =
        activity.intent.run {
            if (hasExtra(extra)) activity.extraValue<Boolean>(extra)
            else error("Extra $extra is required".toString())
        }
}
