/*
 * Narrows the generic Navigator contract to accept only DiscoverNavigation targets.
 */
package com.m360.mobile.catalog.navigation

import com.m360.mobile.util.navigation.Navigator

interface DiscoverNavigator : Navigator<DiscoverNavigation> {

    override fun navigate(navigation: DiscoverNavigation)
}
