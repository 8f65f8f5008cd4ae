/*
 * Navigation contract with a single call; the implementation decides how the sessions screen
 * opens.
 */
package com.m360.mobile.dashboard.navigation

/**
 * Opens the manager's sessions in progress.
 */
interface MySessionsNavigator {
    fun navigateToMySessions()
}
