/*
 * Narrows the generic navigator contract to accept only login-flow destinations.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigator

interface LoginNavigator: Navigator<LoginNavigation> {
    override fun navigate(navigation: LoginNavigation)
}
