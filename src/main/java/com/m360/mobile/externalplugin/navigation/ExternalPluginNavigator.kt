/*
 * Narrows the generic navigator so it accepts only external plugin navigation targets.
 */
package com.m360.mobile.externalplugin.navigation

import com.m360.mobile.navigation.Navigator

interface ExternalPluginNavigator : Navigator<ExternalPluginNavigation> {
    override fun navigate(navigation: ExternalPluginNavigation)
}
