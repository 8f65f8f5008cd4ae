/*
 * Navigation target that carries the id of the user whose feed should open.
 */
package com.m360.mobile.feed.navigation

import com.m360.mobile.navigation.Navigation

data class UserFeedNavigation(
    val userId: String,
) : Navigation()
