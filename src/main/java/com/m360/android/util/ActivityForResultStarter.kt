/*
 * Hides whether an activity or a fragment does the launching; the host's result comes back tagged
 * with the requestCode given here.
 */
package com.m360.android.util

import android.content.Context
import android.content.Intent

/**
 * Starts activities for a result from an activity or a fragment; null context means the host
 * can no longer start anything.
 */
interface ActivityForResultStarter {
    fun requireContext(): Context?
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
