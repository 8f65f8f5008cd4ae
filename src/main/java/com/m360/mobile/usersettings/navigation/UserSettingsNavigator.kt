/*
 * Narrows the generic Navigator so it accepts only UserSettingsNavigation, leaving implementers to
 * decide how navigate performs the move.
 */
package com.m360.mobile.usersettings.navigation

import com.m360.mobile.navigation.Navigator

interface UserSettingsNavigator : Navigator<UserSettingsNavigation> {
    override fun navigate(navigation: UserSettingsNavigation)
}
