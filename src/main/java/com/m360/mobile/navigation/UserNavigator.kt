/*
 * Binds the generic navigator to UserNavigation, so implementers receive List or Profile.
 */
package com.m360.mobile.navigation

interface UserNavigator : Navigator<UserNavigation> {
    override fun navigate(navigation: UserNavigation)
}
