/*
 * Narrows the generic Navigator so it accepts only MyGroupsNavigation targets.
 */
package com.m360.mobile.search.navigation

import com.m360.mobile.util.navigation.Navigator

interface MyGroupsNavigator : Navigator<MyGroupsNavigation> {
    override fun navigate (
        navigation: MyGroupsNavigation
    )
}
