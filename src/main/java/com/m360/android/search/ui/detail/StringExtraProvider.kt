/*
 * Supplies an optional string extra, returning null without calling extraValue when the intent
 * lacks the key.
 */
package com.m360.android.search.ui.detail

import android.app.Activity

internal class StringExtraProvider(
    private val activity: Activity,
    private val extra: String
) : () -> String? {
    override fun invoke(): String? =
        activity.intent.run {
            if (hasExtra(extra)) activity.extraValue<String?>(extra) else null
        }
}
