/*
 * Narrows Navigator so navigate accepts only CreateAccountNavigation payloads.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigator

interface CreateAccountNavigator : Navigator<CreateAccountNavigation> {
    override fun navigate(navigation: CreateAccountNavigation)
}
