/*
 * Narrows the generic Navigator so that it accepts only HomeNavigation requests.
 */
package com.m360.mobile.home.navigation

import com.m360.mobile.navigation.Navigator

interface HomeNavigator : Navigator<HomeNavigation> {
    override fun navigate(navigation: HomeNavigation)
}
