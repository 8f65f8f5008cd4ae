/*
 * Navigation request that opens the group with the given string id.
 */
package com.m360.mobile.group.navigation

import com.m360.mobile.util.navigation.Navigation

data class GroupNavigation(
    val groupId: String,
) : Navigation()
