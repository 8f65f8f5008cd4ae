/*
 * Opens the search screen, given an optional shared element of any type.
 */
package com.m360.android.search.navigation

interface SearchNavigator {
    fun navigateToSearch(sharedElement: Any?)
}
