/*
 * A Navigator that accepts only ExternalNavigation targets.
 */
package com.m360.mobile.util.navigation

interface ExternalNavigator : Navigator<ExternalNavigation> {

    override fun navigate(navigation: ExternalNavigation)
}
