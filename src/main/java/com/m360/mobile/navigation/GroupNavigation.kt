/*
 * Destinations for a group's page or its member list, both keyed by group id.
 */
package com.m360.mobile.navigation

sealed class GroupNavigation : Navigation() {
    data class Group(val groupId: String) : GroupNavigation()
    data class Members(val groupId: String) : GroupNavigation()
}
