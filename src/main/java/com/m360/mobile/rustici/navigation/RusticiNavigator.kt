/*
 * Navigator contract narrowed so navigate accepts only RusticiNavigation targets.
 */
package com.m360.mobile.rustici.navigation

import com.m360.mobile.util.navigation.Navigator

interface RusticiNavigator: Navigator<RusticiNavigation> {
    override fun navigate(navigation: RusticiNavigation)
}
