/*
 * Navigator contract narrowed so it accepts only group navigation requests.
 */
package com.m360.mobile.group.navigation

import com.m360.mobile.util.navigation.Navigator

interface GroupNavigator : Navigator<GroupNavigation> {
    override fun navigate(navigation: GroupNavigation)
}
