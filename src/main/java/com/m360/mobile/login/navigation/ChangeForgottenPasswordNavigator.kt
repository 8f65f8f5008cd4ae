/*
 * Narrows the generic Navigator so navigate takes only ChangeForgottenPasswordNavigation.
 */
package com.m360.mobile.login.navigation

import com.m360.mobile.navigation.Navigator

interface ChangeForgottenPasswordNavigator : Navigator<ChangeForgottenPasswordNavigation> {
    override fun navigate(navigation: ChangeForgottenPasswordNavigation)
}
