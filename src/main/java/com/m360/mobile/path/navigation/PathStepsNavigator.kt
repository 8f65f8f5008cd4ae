/*
 * Navigator narrowed to PathStepsNavigation, whose only destination is PathSteps.
 */
package com.m360.mobile.path.navigation

import com.m360.mobile.navigation.Navigator

interface PathStepsNavigator : Navigator<PathStepsNavigation> {
    override fun navigate(navigation: PathStepsNavigation)
}
