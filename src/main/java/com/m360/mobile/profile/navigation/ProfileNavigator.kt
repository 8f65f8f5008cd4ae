/*
 * Navigator narrowed to MyProfileNavigation, so implementations receive only that destination
 * type.
 */
package com.m360.mobile.profile.navigation

import com.m360.mobile.navigation.Navigator

interface ProfileNavigator : Navigator<MyProfileNavigation> {
    override fun navigate(navigation: MyProfileNavigation)
}
