/*
 * Narrows the generic Navigator so it accepts only group destinations.
 */
package com.m360.mobile.navigation

interface GroupNavigator : Navigator<GroupNavigation> {
    override fun navigate(navigation: GroupNavigation)
}
