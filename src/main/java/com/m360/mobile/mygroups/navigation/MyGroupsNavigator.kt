/*
 * Navigator contract narrowed so implementers handle only MyGroupsNavigation destinations.
 */
package com.m360.mobile.mygroups.navigation

import com.m360.mobile.navigation.Navigator

interface MyGroupsNavigator : Navigator<MyGroupsNavigation> {
    override fun navigate(navigation: MyGroupsNavigation)
}
