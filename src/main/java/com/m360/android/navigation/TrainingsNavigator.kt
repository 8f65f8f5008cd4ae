/*
 * Declares the single call that opens the user's training history.
 */
package com.m360.android.navigation

/**
 * Opens the user's training history.
 */
interface TrainingsNavigator {
    fun navigateToTrainingsHistory()
}
