/*
 * The factory receives the Context to build from and may return null instead of an intent.
 */
package com.m360.android.navigation.deeplink.flow.starter

import android.content.Context
import android.content.Intent

/**
 * Starts the activity whose intent [startActivity]'s factory builds, as a deep link's target.
 */
interface ActivityStarter {
    fun startActivity(createIntent: (Context) -> Intent?)
}
