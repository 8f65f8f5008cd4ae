package com.m360.android.search.ui.detail

import android.app.Activity

internal class RequiredBooleanExtraProvider(
    private val thisExtra: Activity,
    private val extra: String
) : () -> Boolean {
    /**
     * Absent extras fail with IllegalStateException instead of silently defaulting to false.
     */
    override fun invoke(): Boolean =
        thisExtra.intent.run {
            if (hasExtra(extra)) thisExtra.extraValue<Boolean>(extra)
            else error("Extra $extra is required".toString())
        }
}
