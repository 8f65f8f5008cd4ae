/*
 * Declares the navigation destination for user settings as a singleton data object that carries no
 * arguments.
 */
package com.m360.mobile.usersettings.navigation

import com.m360.mobile.navigation.Navigation

data object UserSettingsNavigation : Navigation()
