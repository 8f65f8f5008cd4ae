/*
 * Navigation targets for users: a list of user ids with an optional title and subtitle, or a
 * single user's profile.
 */
package com.m360.mobile.user.navigation

import com.m360.mobile.util.navigation.Navigation

sealed class UserNavigation : Navigation() {
    data class List(
        val userIds: kotlin.collections.List<String>,
        val title: String? = null,
        val subtitle: String? = null
    ) : UserNavigation()
    data class Profile(val userId: String) : UserNavigation()
}
