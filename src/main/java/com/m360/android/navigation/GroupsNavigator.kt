/*
 * Declares the single call that takes the user to their groups.
 */
package com.m360.android.navigation

/**
 * Opens the user's groups.
 */
interface GroupsNavigator {
    fun navigateToGroups()
}
