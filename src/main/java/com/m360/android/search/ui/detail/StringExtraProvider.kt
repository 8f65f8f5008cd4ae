package com.m360.android.search.ui.detail

import android.app.Activity

internal class StringExtraProvider(
    private val thisExtra: Activity,
    private val extra: String
) : () -> String? {
    /**
     * Returns null when the extra is absent, so it never reaches extraValue's null assertion.
     */
    override fun invoke(): String? =
        thisExtra.intent.run {
            if (hasExtra(extra)) thisExtra.extraValue<String?>(extra) else null
        }
}
