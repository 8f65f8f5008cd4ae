/*
 * Narrows the generic navigator contract to accept only the reset-password destination.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigator

interface ResetPasswordNavigator: Navigator<ResetPasswordNavigation> {
    override fun navigate(navigation: ResetPasswordNavigation)
}
