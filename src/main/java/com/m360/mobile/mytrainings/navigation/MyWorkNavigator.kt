/*
 * Narrows the generic navigator so it accepts only MyWorkNavigation targets.
 */
package com.m360.mobile.mytrainings.navigation

import com.m360.mobile.navigation.Navigator

internal interface MyWorkNavigator : Navigator<MyWorkNavigation> {
    override fun navigate(navigation: MyWorkNavigation)
}
