package com.m360.android.navigation

/**
 * Opens the feed of one user's posts.
 */
interface UserFeedNavigator {
    fun navigateToUserFeed(userId: String)
}
