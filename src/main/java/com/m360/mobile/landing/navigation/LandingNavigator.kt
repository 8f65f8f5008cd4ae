package com.m360.mobile.landing.navigation

import com.m360.mobile.navigation.Navigator

/**
 * Accepts only landing destinations, not any navigation.
 */
interface LandingNavigator : Navigator<LandingNavigation> {

    /**
     * Navigate to a specific navigation.
     *
     * @param navigation the wanted navigation.
     */
    override fun navigate(navigation: LandingNavigation)
}
