/*
 * A Navigator narrowed to ExternalNavigation values, redeclaring navigate for that type.
 */
package com.m360.mobile.deeplink.navigation

import com.m360.mobile.navigation.Navigator

interface ExternalNavigator : Navigator<ExternalNavigation> {
    override fun navigate(navigation: ExternalNavigation)
}
