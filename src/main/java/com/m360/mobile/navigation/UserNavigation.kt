/*
 * Sealed set of user navigation requests: a list of user IDs with optional title and subtitle, or
 * one profile.
 */
package com.m360.mobile.navigation

sealed class UserNavigation : Navigation() {
    data class List(
        val userIds: kotlin.collections.List<String>,
        val title: String? = null,
        val subtitle: String? = null
    ) : UserNavigation()

    data class Profile(val userId: String) : UserNavigation()
}
