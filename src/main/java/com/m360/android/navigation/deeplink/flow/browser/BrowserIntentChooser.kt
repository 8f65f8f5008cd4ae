/*
 * Hides how a browser is picked; callers only test the result for null.
 */
package com.m360.android.navigation.deeplink.flow.browser

import android.content.Intent

/**
 * Gives the intent that opens a url in an installed browser, or null when none is left.
 */
interface BrowserIntentChooser {
    fun getIntent(url: String): Intent?
}
