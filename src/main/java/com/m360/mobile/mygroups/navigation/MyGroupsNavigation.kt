/*
 * Sealed set of groups-feature destinations, with MyGroups as its single case.
 */
package com.m360.mobile.mygroups.navigation

import com.m360.mobile.navigation.Navigation

sealed class MyGroupsNavigation : Navigation() {
    data object MyGroups : MyGroupsNavigation()
}
