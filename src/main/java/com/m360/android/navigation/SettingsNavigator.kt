/*
 * Declares the single call that takes the user to their settings.
 */
package com.m360.android.navigation

/**
 * Opens the user's settings.
 */
interface SettingsNavigator {
    fun navigateToSettings()
}
