/*
 * Navigator narrowed to PathNavigation, so implementations handle only path destinations.
 */
package com.m360.mobile.path.navigation

import com.m360.mobile.navigation.Navigator

interface PathNavigator: Navigator<PathNavigation> {
    override fun navigate(navigation: PathNavigation)
}
