/*
 * Sealed set of navigation targets whose only destination is the MyGroups object.
 */
package com.m360.mobile.search.navigation

import com.m360.mobile.util.navigation.Navigation

sealed class MyGroupsNavigation: Navigation() {
    data object MyGroups : MyGroupsNavigation()
}
