/*
 * Receives media-sharing destinations; unlike the course and group navigators, it does not extend
 * Navigator.
 */
package com.m360.mobile.navigation

interface MediaSharingNavigator {
    fun navigate(navigation: MediaSharingNavigation)
}
