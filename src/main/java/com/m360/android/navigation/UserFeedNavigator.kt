/*
 * Declares the call that opens one user's feed, given that user's id.
 */
package com.m360.android.navigation

/**
 * Opens the feed of the given user.
 */
interface UserFeedNavigator {
    fun navigateToUserFeed(userId: String)
}
