/*
 * Reads a required string extra from the activity's intent.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.app.Activity

internal class TrainingIdExtraProvider(private val activity: Activity, private val extra: String) : () -> String {
    override fun invoke(): String {
        if (!activity.intent.hasExtra(extra)) {
            throw IllegalStateException("Extra $extra is required")
        }

        // If the key holds a null or non-string value, getStringExtra yields null and the cast
        // throws.
        return activity.intent.getStringExtra(extra) as String
    }
}
