/*
 * A Navigator that accepts only UserNavigation targets.
 */
package com.m360.mobile.user.navigation

import com.m360.mobile.util.navigation.Navigator

interface UserNavigator : Navigator<UserNavigation> {

    override fun navigate(navigation: UserNavigation)
}
