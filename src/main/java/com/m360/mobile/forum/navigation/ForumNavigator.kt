/*
 * Declares a navigator that takes only forum destinations, narrowing the generic navigate
 * contract.
 */
package com.m360.mobile.forum.navigation

import com.m360.mobile.navigation.Navigator

interface ForumNavigator : Navigator<ForumNavigation> {

    override fun navigate(navigation: ForumNavigation)

}
