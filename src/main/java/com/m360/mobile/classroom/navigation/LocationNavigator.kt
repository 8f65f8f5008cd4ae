/*
 * Binds Navigator to LocationNavigation, so navigate takes only Map or WebPage.
 */
package com.m360.mobile.classroom.navigation

import com.m360.mobile.navigation.Navigator

interface LocationNavigator: Navigator<LocationNavigation> {
    override fun navigate(navigation: LocationNavigation)
}
