/*
 * Declares one navigation action, taking no arguments, toward external links.
 */
package com.m360.mobile.externallink.navigation

interface ExternalLinkNavigator {
    fun navigateToExternalLinks()
}
