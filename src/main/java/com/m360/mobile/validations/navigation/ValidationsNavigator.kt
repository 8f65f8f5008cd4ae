/*
 * Navigates to validations destinations and registers a callback taking a Boolean for filter
 * updates.
 */
package com.m360.mobile.validations.navigation

import com.m360.mobile.navigation.Navigator

interface ValidationsNavigator : Navigator<ValidationsNavigation> {
    fun registerFiltersNavigation(onFilterUpdated: (Boolean) -> Unit)
    override fun navigate(navigation: ValidationsNavigation)
}
