/*
 * Navigator contract narrowed so that navigate accepts only a UserFeedNavigation target.
 */
package com.m360.mobile.feed.navigation

import com.m360.mobile.navigation.Navigator

interface UserFeedNavigator : Navigator<UserFeedNavigation> {
    override fun navigate(navigation: UserFeedNavigation)
}
